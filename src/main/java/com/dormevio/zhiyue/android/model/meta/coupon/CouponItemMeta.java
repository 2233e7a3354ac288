package com.dormevio.zhiyue.android.model.meta.coupon;

import java.io.Serializable;

/**
 * 优惠券: 共 total 张, 剩 left 张, productId 为发券的商家. 作为操作结果时 result 非 0 表示失败,
 * message 为原因
 */
public class CouponItemMeta implements Serializable {
	private String id;
	private String title;
	private String productId;
	private int total;
	private int left;
	private int result;
	private String message;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getProductId() {
		return productId;
	}

	public int getTotal() {
		return total;
	}

	public int getLeft() {
		return left;
	}

	public void setLeft(int left) {
		this.left = left;
	}

	public int getResult() {
		return result;
	}

	public String getMessage() {
		return message;
	}
}

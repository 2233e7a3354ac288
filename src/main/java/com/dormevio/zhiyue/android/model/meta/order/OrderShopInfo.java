/*
 * Copies the item id and title from an OrderItemMeta once, so later changes to the item do not
 * show here. Passing null throws.
 */
package com.dormevio.zhiyue.android.model.meta.order;

import java.io.Serializable;

/**
 * 收藏的店铺: 由卖货单得出
 */
public class OrderShopInfo implements Serializable {
	private final String orderId;
	private final String title;

	public OrderShopInfo(OrderItemMeta item) {
		// The item's itemId is stored as orderId.
		this.orderId = item.getItemId();
		this.title = item.getTitle();
	}

	public String getOrderId() {
		return orderId;
	}

	public String getTitle() {
		return title;
	}
}

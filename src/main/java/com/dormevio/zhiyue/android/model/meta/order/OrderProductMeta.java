/*
 * Read-only product card data: itemId, imageId, title, price text and description.
 * OrderMetaUtils.filter removes repeats from lists of these by itemId.
 */
package com.dormevio.zhiyue.android.model.meta.order;

import java.io.Serializable;
import java.util.Map;

/**
 * 商品: 封面、标题、价格文本与描述; shareFlow 为分享引流的参数, 没有时为 null
 */
public class OrderProductMeta implements Serializable {
	private String itemId;
	private String imageId;
	private String title;
	private String price;
	private String description;
	/**
	 * Returned as is, so callers must check for null before reading keys.
	 */
	private Map<String, String> shareFlow;

	public String getItemId() {
		return itemId;
	}

	public String getImageId() {
		return imageId;
	}

	public String getTitle() {
		return title;
	}

	public String getPrice() {
		return price;
	}

	public String getDescription() {
		return description;
	}

	public Map<String, String> getShareFlow() {
		return shareFlow;
	}
}

/*
 * Wraps a list of ProductReviewMeta, which stays null until filled.
 */
package com.dormevio.zhiyue.android.model.meta.order;

import java.io.Serializable;
import java.util.List;

public class ProductReviewMetas implements Serializable {
	private List<ProductReviewMeta> items;

	public List<ProductReviewMeta> getItems() {
		return items;
	}
}

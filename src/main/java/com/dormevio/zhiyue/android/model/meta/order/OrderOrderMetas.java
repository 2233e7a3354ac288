/*
 * Wraps a list of OrderOrderMeta, which stays null until filled by field access.
 */
package com.dormevio.zhiyue.android.model.meta.order;

import java.io.Serializable;
import java.util.List;

public class OrderOrderMetas implements Serializable {
	private List<OrderOrderMeta> items;

	public List<OrderOrderMeta> getItems() {
		return items;
	}
}

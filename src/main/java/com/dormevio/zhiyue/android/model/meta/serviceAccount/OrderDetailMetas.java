/*
 * Wraps a list of order details; getItems may return null.
 */
package com.dormevio.zhiyue.android.model.meta.serviceAccount;

import java.io.Serializable;
import java.util.List;

public class OrderDetailMetas implements Serializable {
	private List<OrderDetailMeta> items;

	public List<OrderDetailMeta> getItems() {
		return items;
	}
}

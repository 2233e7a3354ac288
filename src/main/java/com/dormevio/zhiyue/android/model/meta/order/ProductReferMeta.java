/*
 * Wraps a list of ReferMeta, which stays null until filled.
 */
package com.dormevio.zhiyue.android.model.meta.order;

import java.io.Serializable;
import java.util.List;

public class ProductReferMeta implements Serializable {
	private List<ReferMeta> items;

	public List<ReferMeta> getItems() {
		return items;
	}
}

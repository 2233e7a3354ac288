/*
 * Wraps a list of products; getItems returns it as stored, possibly null.
 */
package com.dormevio.zhiyue.android.model.meta.serviceProvider;

import java.io.Serializable;
import java.util.List;

public class ProductMetas implements Serializable {
	private List<ProductMeta> items;

	public List<ProductMeta> getItems() {
		return items;
	}
}

/*
 * Wraps a list of providers; getItems may return null.
 */
package com.dormevio.zhiyue.android.model.meta.serviceProvider;

import java.io.Serializable;
import java.util.List;

public class ProviderMetas implements Serializable {
	private List<ProviderMeta> items;

	public List<ProviderMeta> getItems() {
		return items;
	}
}

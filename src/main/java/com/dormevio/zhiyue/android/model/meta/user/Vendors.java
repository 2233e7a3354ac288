/*
 * Holds bindings and finds one by tag.
 */
package com.dormevio.zhiyue.android.model.meta.user;

import java.io.Serializable;
import java.util.List;

public class Vendors implements Serializable {

	private List<Vender> items;

	public List<Vender> getItems() { return items; }

	/**
	 * Returns the first non-null entry whose tag matches, or null if none does or there is no
	 * list; a null tag throws once an entry is compared.
	 */
	public Vender getVendor(String tag) {
		if (items != null)
			for (Vender v : items)
				if (v != null && tag.equals(v.getTag()))
					return v;
		return null;
	}
}

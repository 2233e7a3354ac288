/*
 * Wraps a list of address details; getItems returns null when none was filled.
 */
package com.dormevio.zhiyue.android.model.meta.serviceAccount;

import java.io.Serializable;
import java.util.List;

public class AddressDetailMetas implements Serializable {
	private List<AddressDetailMeta> items;

	public List<AddressDetailMeta> getItems() {
		return items;
	}
}

/*
 * Holds one address id string, exposed only through its getter.
 */
package com.dormevio.zhiyue.android.model.meta.serviceAccount;

import java.io.Serializable;

public class AddressDetailMeta implements Serializable {
	private String address_id;

	public String getAddress_id() {
		return address_id;
	}
}

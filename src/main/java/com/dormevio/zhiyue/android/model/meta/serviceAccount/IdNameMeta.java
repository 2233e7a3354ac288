/*
 * An id and name pair, set only through the two-argument constructor; the no-argument one leaves
 * both null and no setter exists.
 */
package com.dormevio.zhiyue.android.model.meta.serviceAccount;

import java.io.Serializable;

public class IdNameMeta implements Serializable {
	private String id;
	private String name;

	public IdNameMeta() {
	}

	public IdNameMeta(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}

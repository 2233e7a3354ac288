/*
 * Holds a read-only bank id and name, both null until filled by field access.
 */
package com.dormevio.zhiyue.android.model.meta.order;

import java.io.Serializable;

/**
 * 可提现的银行
 */
public class BankInfoMeta implements Serializable {
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}

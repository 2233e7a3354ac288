/*
 * Holds read-only id, name, icon and bg strings. AccountInfoMeta holds one as bank, separate from
 * its own bankName string.
 */
package com.dormevio.zhiyue.android.model.meta.order;

import java.io.Serializable;

/**
 * 绑定的银行: 图标与卡面背景
 */
public class AccountBankInfoMeta implements Serializable {
	private String id;
	private String name;
	private String icon;
	private String bg;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public String getBg() {
		return bg;
	}
}

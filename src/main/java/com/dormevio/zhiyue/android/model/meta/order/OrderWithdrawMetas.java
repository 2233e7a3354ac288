/*
 * Wraps a list of AccountInfoMeta records, which stays null until filled.
 */
package com.dormevio.zhiyue.android.model.meta.order;

import java.io.Serializable;
import java.util.List;

public class OrderWithdrawMetas implements Serializable {
	private List<AccountInfoMeta> items;

	public List<AccountInfoMeta> getItems() {
		return items;
	}
}

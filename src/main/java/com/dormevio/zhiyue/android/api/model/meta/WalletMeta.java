/*
 * Holds one float amount; RemoteApi.myWallet reads it from the member's accounts record.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;

public class WalletMeta implements Serializable {
	private float amount;

	public float getAmount() { return amount; }
}

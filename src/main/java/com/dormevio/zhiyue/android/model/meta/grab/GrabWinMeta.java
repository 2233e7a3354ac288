/*
 * Pairs an int amount with a GrabShareMeta. Both are read-only and default to 0 and null.
 */
package com.dormevio.zhiyue.android.model.meta.grab;

import java.io.Serializable;

public class GrabWinMeta implements Serializable {

	private int amount;
	private GrabShareMeta shareInfo;

	public int getAmount() { return amount; }
	public GrabShareMeta getShareInfo() { return shareInfo; }
}

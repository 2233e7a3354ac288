/*
 * Adds one int type to a category item; it reads 0 when unset.
 */
package com.dormevio.zhiyue.android.model.meta.sp;

/**
 * 商家分类. type 1: 商店
 */
public class SpCatItemExt extends SpCatItem {
	private int type;

	public int getType() {
		return type;
	}
}

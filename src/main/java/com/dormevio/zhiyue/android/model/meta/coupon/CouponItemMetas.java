/*
 * Holds a list of CouponItemMeta entries, returned as stored and possibly null.
 */
package com.dormevio.zhiyue.android.model.meta.coupon;

import java.io.Serializable;
import java.util.List;

public class CouponItemMetas implements Serializable {
	private List<CouponItemMeta> items;

	public List<CouponItemMeta> getItems() {
		return items;
	}
}

package com.dormevio.zhiyue.android.view.activity.coupon;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.sp.SpItem;
import com.dormevio.zhiyue.android.view.activity.sp.SpMapDetailActivity;

/**
 * The coupon's shop link: opens the shop on the map.
 */
class LinkClickListener implements View.OnClickListener {

	/** State of a coupon for the member: can be taken, taken, none left. */
	enum Status {
		NORMAL, TAKED, EMPTY
	}

	final CouponCustomerDetailCheckActivity activity;
	final SpItem shop;

	LinkClickListener(CouponCustomerDetailCheckActivity activity, SpItem shop) {
		this.activity = activity;
		this.shop = shop;
	}

	@Override
	public void onClick(View v) {
		SpMapDetailActivity.start(activity, shop.getName(), shop, false, false, null, false);
	}
}

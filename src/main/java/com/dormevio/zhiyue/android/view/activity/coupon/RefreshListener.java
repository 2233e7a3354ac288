/*
 * Reopens the code screen for the coupon taken on the detail screen, passing on that screen's
 * Canjump extra and request code 0.
 */
package com.dormevio.zhiyue.android.view.activity.coupon;

import android.view.View;

/**
 * Button of a taken coupon: shows its code again.
 */
class RefreshListener implements View.OnClickListener {

	final CouponTakeCallback callback;

	RefreshListener(CouponTakeCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		CouponCustomerDetailCheckActivity activity = callback.activity;
		CouponCustomerInfoQrcodeActivity.start(activity, activity.couponItemMeta,
				activity.getIntent().getBooleanExtra("Canjump", false), 0);
	}
}

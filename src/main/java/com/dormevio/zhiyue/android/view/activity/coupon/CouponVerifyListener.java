/*
 * Turns the result of the coupon call report into a toast on the coupon detail screen, which it
 * reaches through its parent's parent.
 */
package com.dormevio.zhiyue.android.view.activity.coupon;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.coupon.CouponItemMeta;
import com.dormevio.zhiyue.android.view.async.CouponTakeTask;

/**
 * Outcome of reporting the call: the shop has been told which coupon the caller holds.
 */
class CouponVerifyListener implements CouponTakeTask.Callback {

	final CallConfirmListener parent;

	CouponVerifyListener(CallConfirmListener parent) {
		this.parent = parent;
	}

	@Override
	public void onBegin() {
	}

	@Override
	public void onResult(Exception e, CouponItemMeta meta) {
		CouponCustomerDetailCheckActivity activity = parent.parent.activity;
		// Success needs no exception, a non-null result and a result code of 0; anything else
		// shows the generic failure toast.
		if (e == null && meta != null && meta.getResult() == 0)
			activity.showToastRes(R.string.coupon_verify_sent);
		else
			activity.showToastRes(R.string.action_fail);
	}
}

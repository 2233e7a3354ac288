/*
 * Receives the progress and outcome of taking a coupon through CouponTakeTask and updates the
 * detail activity's state and UI. onBegin disables the tapped view and shows the header progress
 * bar. onResult undoes both. On success it then stores the coupon, lowers the remaining count,
 * refreshes the coupon view and opens the QR code screen.
 */
package com.dormevio.zhiyue.android.view.activity.coupon;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.coupon.CouponItemMeta;
import com.dormevio.zhiyue.android.view.async.CouponTakeTask;

class CouponTakeCallback implements CouponTakeTask.Callback {

	final CouponCustomerDetailCheckActivity activity;
	final View view;

	CouponTakeCallback(CouponCustomerDetailCheckActivity activity, View view) {
		super();
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onBegin() {
		view.setClickable(false);
		activity.findViewById(R.id.header_progress)
		.setVisibility(View.VISIBLE);
	}

	@Override
	public void onResult(Exception e, CouponItemMeta couponItemMeta) {
		view.setClickable(true);
		activity.findViewById(R.id.header_progress).setVisibility(View.GONE);
		// A non-null exception or a null result counts as failure and shows a generic fail toast,
		// while a nonzero result code shows the server's own message.
		if (e == null && couponItemMeta != null) {
			if (couponItemMeta.getResult() != 0) {
				activity.showToast(couponItemMeta.getMessage());
			} else {
				activity.couponItemMeta = couponItemMeta;
				// The remaining count is clamped at zero, e.g. left 0 becomes -1 and is reset to
				// 0.
				int left = activity.itemInfo.getLeft() - 1;
				if (left < 0) {
					left = 0;
				}
				activity.itemInfo.setLeft(left);
				activity.couponView.setCouponState(activity.itemInfo.getTotal(),
						activity.itemInfo.getLeft(),
						LinkClickListener.Status.TAKED, true);
				activity.couponView.setRefreshListener(new RefreshListener(this));
				activity.showToastRes( R.string.take_coupon_success);
				// Any running monitor is destroyed before the QR code screen opens, and the
				// activity's "Canjump" extra (default false) is passed on.
				if (activity.monitor != null) {
					activity.monitor.destory();
				}
				CouponCustomerInfoQrcodeActivity.start(activity.getActivity(),
						activity.couponItemMeta, activity.getIntent()
								.getBooleanExtra("Canjump", false), 0);
			}
		} else {
			activity.showToastRes(R.string.action_fail);
		}
	}
}

package com.dormevio.zhiyue.android.view.activity.sp;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.sp.SpItem;
import com.dormevio.zhiyue.android.utils.InputUtils;

/**
 * The call button of the shop panel: opens the dialer with the shop's number.
 */
class CallClickListener implements View.OnClickListener {

	final SpMapDetailActivity activity;
	final SpItem item;

	CallClickListener(SpMapDetailActivity activity, SpItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		InputUtils.dial(activity, item.getTel());
	}
}

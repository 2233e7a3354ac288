/*
 * Click handler on the coupon detail screen that asks the user to confirm before a phone call is
 * placed. It keeps the activity, the phone number and a code, then opens a confirmation dialog
 * whose confirm action is a CallConfirmListener built on this instance, so that listener reads the
 * same three fields.
 */
package com.dormevio.zhiyue.android.view.activity.coupon;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CallClickListener implements View.OnClickListener {

	final CouponCustomerDetailCheckActivity activity;
	final String phone;
	final String code;

	CallClickListener(CouponCustomerDetailCheckActivity activity,
			String phone, String code) {
		super();
		this.activity = activity;
		this.phone = phone;
		this.code = code;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		// The VdsAgent and NBSEventTraceEngine calls report the click to the two analytics SDKs;
		// the enter and exit calls wrap the handler body.
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// The dialog content is a format pattern with the phone number substituted into it.
		DialogUtils.show(activity.getActivity(), activity.getLayoutInflater(),
				activity.getString(R.string.called_action_title),
				String.format(
						activity.getString(R.string.called_action_content),
						phone), activity.getString(R.string.called_action),
						true,
				new CallConfirmListener(this));
		NBSEventTraceEngine.onClickEventExit();
	}
}

/*
 * Confirm action of the dialog opened by CallClickListener: it launches the phone call and then
 * sends the call for verification. All of its data comes through the parent listener, which holds
 * the activity, the phone number and the code.
 */
package com.dormevio.zhiyue.android.view.activity.coupon;

import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.InputUtils;
import com.dormevio.zhiyue.android.view.async.CouponCallTask;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CallConfirmListener implements DialogUtils.DialogClickListener {

	final CallClickListener parent;

	CallConfirmListener(CallClickListener parent) {
		super();
		this.parent = parent;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// 调用系统打电话功能
		InputUtils.callPhone(parent.activity.getActivity(), "tel:" + parent.phone);
		// Verification runs right after the dialer is launched, with the same phone and code, and
		// its outcome goes to a CouponVerifyListener built on this instance.
		CouponCallTask model = new CouponCallTask(
				(ZhiyueApplication) parent.activity.getApplication());
		model.verify(parent.phone, parent.code, new CouponVerifyListener(this));
		NBSEventTraceEngine.onClickEventExit();
	}
}

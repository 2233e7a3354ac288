/*
 * Confirm action of the login prompt shown by LoginCheckClickListener: it opens VipLoginActivity
 * for a result, started from the coupon detail activity. The result comes back to that activity
 * under request code 14.
 */
package com.dormevio.zhiyue.android.view.activity.coupon;

import android.view.View;

import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LoginDialogListener implements DialogUtils.DialogClickListener {

	final LoginCheckClickListener parent;

	LoginDialogListener(LoginCheckClickListener parent) {
		super();
		this.parent = parent;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		VipLoginActivity.startForResult(parent.activity.getActivity(), 14);
		NBSEventTraceEngine.onClickEventExit();
	}
}

/*
 * Reads the new password on the reset step and shows an inline hint when it is blank. Otherwise it
 * locks the current next button and hands the password to activity.resetPassword.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.widget.AutoHideSoftInputEditView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ResetPasswordClickListener implements View.OnClickListener {
	final VipStepsActivity activity;

	ResetPasswordClickListener(VipStepsActivity activity) {
		this.activity = activity;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		((TextView) activity.findViewById(R.id.text_reset_password_hint)).setVisibility(View.INVISIBLE);
		String password = ((AutoHideSoftInputEditView) activity.findViewById(R.id.input_reset_password)).getText().toString();
		// No other rule is checked here; any non-blank value goes to resetPassword unchanged.
		if (StringUtils.isBlank(password)) {
			((TextView) activity.findViewById(R.id.text_reset_password_hint)).setText(R.string.error_password_null);
			((TextView) activity.findViewById(R.id.text_reset_password_hint)).setVisibility(View.VISIBLE);
			NBSEventTraceEngine.onClickEventExit();
		} else {
			((Button) activity.findViewById(activity.nextButtonIds[activity.stepIndex])).setClickable(false);
			activity.resetPassword(password);
			NBSEventTraceEngine.onClickEventExit();
		}
	};
}

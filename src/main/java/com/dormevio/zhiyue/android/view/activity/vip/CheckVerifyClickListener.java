/*
 * Validates the formatted phone and the verification code on a VipStepsActivity step, and sends
 * both to accountService.verifyCode with a VerifyCodeCallback that carries on the flow. Invalid
 * input shows a notice and stops. Only for the REGISTE step type does it also log a CHECKIDENTIFY
 * action marked as invalid input.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;
import android.widget.Button;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.ActionTracker;
import com.dormevio.zhiyue.android.utils.InputUtils;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ActionLogs.ActionLogEntry;
import com.dormevio.zhiyue.android.utils.ActionLogs.ActionLogEntry.ActionType;
import com.dormevio.zhiyue.android.view.widget.AutoHideSoftInputEditView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CheckVerifyClickListener implements View.OnClickListener {
	final VipStepsActivity activity;

	CheckVerifyClickListener(VipStepsActivity activity) {
		this.activity = activity;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		String phone = InputUtils.formatPhoneNumber(((AutoHideSoftInputEditView) activity.findViewById(R.id.phone_num_new)).getText().toString());
		if (!StringUtils.isMobileNumber(phone)) {
			activity.showNotice(R.string.error_mobile_num_format);
			if(activity.stepType == VipStepType.REGISTE.ordinal()){
				ActionTracker.log(ActionLogEntry.create(ActionType.CHECKIDENTIFY, "", ActionLogEntry.INVALID_INPUT));
			}
			// Every return path calls onClickEventExit to pair with onClickEventEnter above; a new
			// early return needs the same call.
			NBSEventTraceEngine.onClickEventExit();
			return;
		}

		String code = ((AutoHideSoftInputEditView) activity.findViewById(R.id.input_verify_code)).getText().toString();
		if (!StringUtils.isVerifyCode(code)) {
			activity.showNotice(R.string.error_verify_code_format);
			if(activity.stepType == VipStepType.REGISTE.ordinal()){
				ActionTracker.log(ActionLogEntry.create(ActionType.CHECKIDENTIFY, "", ActionLogEntry.INVALID_INPUT));
			}
			NBSEventTraceEngine.onClickEventExit();
			return;
		}
		((Button) activity.findViewById(activity.nextButtonIds[activity.stepIndex])).setClickable(false);
		// The code is stored in formEntity before the request, so it stays there even when
		// verification fails.
		activity.formEntity.put("VERIFY_CODE", code);
		activity.accountService.verifyCode(phone, code, new VerifyCodeCallback(this, phone));
		NBSEventTraceEngine.onClickEventExit();
	}
}

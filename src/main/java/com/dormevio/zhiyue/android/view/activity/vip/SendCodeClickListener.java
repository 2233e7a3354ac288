/*
 * Starts sending a verification code. It toggles the soft input for both fields, validates the
 * formatted phone, and stores the phone and the waitcode status on the activity. It then picks a
 * route by step type. RESET and LOGIN steps go through the activity's own voice or text send
 * methods, and any other step type calls PhoneVerifyApi.sendVerifySms with a SendSmsCallback.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.ActionTracker;
import com.dormevio.zhiyue.android.utils.InputUtils;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ActionLogs.ActionLogEntry;
import com.dormevio.zhiyue.android.utils.ActionLogs.ActionLogEntry.ActionType;
import com.dormevio.zhiyue.android.view.task.PhoneVerifyApi;
import com.dormevio.zhiyue.android.view.widget.AutoHideSoftInputEditView;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SendCodeClickListener implements View.OnClickListener {
	final VipStepsActivity activity;

	SendCodeClickListener(VipStepsActivity activity) {
		this.activity = activity;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		InputUtils.toggleSoftInput(activity.findViewById(R.id.phone_num_new), activity.getActivity(), true);
		InputUtils.toggleSoftInput(activity.findViewById(R.id.input_verify_code), activity.getActivity(), true);
		String phone = InputUtils.formatPhoneNumber(((AutoHideSoftInputEditView) activity.findViewById(R.id.phone_num_new)).getText().toString());
		if (!StringUtils.isMobileNumber(phone)) {
			activity.showNotice(R.string.error_mobile_num_format);
			if(activity.stepType == VipStepType.REGISTE.ordinal()){
				ActionTracker.log(ActionLogEntry.create(ActionType.GETIDENTIFY, "", ActionLogEntry.INVALID_INPUT));
			}
			NBSEventTraceEngine.onClickEventExit();
			return;
		}
		// stepStatus and phone are set before any request is made, so they change even when the
		// send later fails.
		activity.stepStatus = "waitcode";
		activity.phone = phone;

		if ((activity.stepType == VipStepType.RESET.ordinal() || activity.stepType == VipStepType.LOGIN.ordinal())) {
			// Checked in order: a voiceCodeFlag of "1", ignoring case, requests a voice code at
			// once; otherwise, with sendCount at least 1 and a non-blank voice code config, a
			// choice dialog opens; otherwise the code is sent with the current flag. Example:
			// sendCount 0 sends directly, while sendCount 1 with a config set opens the dialog.
			if("1".equalsIgnoreCase(activity.voiceCodeFlag)){
				activity.requestVoiceCode(activity.voiceCodeFlag);
			}else if(activity.sendCount >= 1 && !StringUtils.isBlank(activity.app.getVoiceCodeConfig())){
				if(activity.sendCount >= 1 && StringUtils.isNotBlank(activity.app.getVoiceCodeConfig())){
					// VoiceCodeListener resends with flag "1" and TextCodeListener with "0", both
					// to the phone validated above.
					DialogUtils.showConfirmDialog(activity.getActivity(), activity.getActivity().getLayoutInflater(),"未收到验证码？是否使用免费的语音验证码？", null, "", new VoiceCodeListener(this, phone),new TextCodeListener(this, phone));
				}
			}else {
				activity.sendVerifyCode(phone,activity.voiceCodeFlag);
			}

		} else {
			// activity.phone was just set to this same phone value.
			new PhoneVerifyApi(activity.app.getZhiyueModel()).sendVerifySms(activity.phone, new SendSmsCallback(this, phone));
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}

/*
 * Handles the send-code button on the phone-binding screen. It hides the keyboard for both input
 * fields, normalizes and validates the phone number, then picks one of three routes from the
 * activity's state. A verifyType of "1" goes to handleVerifyType. After at least one earlier
 * attempt, and when the app has a phone number, a dialog offers the two code types; otherwise
 * sendVerifyCode runs with the current verifyType.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.ActionLogs.ActionLogEntry;
import com.dormevio.zhiyue.android.utils.ActionLogs.ActionLogEntry.ActionType;
import com.dormevio.zhiyue.android.utils.ActionTracker;
import com.dormevio.zhiyue.android.utils.InputUtils;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.widget.AutoHideSoftInputEditView;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SendVerifyCodeListener implements View.OnClickListener {

    final VipTougaoBindPhoneVerifyActivity activity;

    SendVerifyCodeListener(VipTougaoBindPhoneVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The keyboard is hidden before validation, so it is gone even when the number is
        // rejected.
        InputUtils.hideSoftInput(activity.findViewById(R.id.phone_num_new), activity.getActivity(), true);
        InputUtils.hideSoftInput(activity.findViewById(R.id.input_verify_code), activity.getActivity(), true);

        final String phone = InputUtils.normalizePhoneNumber(((AutoHideSoftInputEditView) activity.findViewById(R.id.phone_num_new)).getText().toString());
        if (!StringUtils.isMobileNumber(phone)) {
            activity.showToast(R.string.error_mobile_num_format);
            ActionTracker.track(ActionLogEntry.create(ActionType.GETIDENTIFY, "", ActionLogEntry.FAILURE));
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        // Calling equalsIgnoreCase on the literal cannot throw when verifyType is null; a null
        // type falls through to the later branches.
        if ("1".equalsIgnoreCase(activity.verifyType)) {
            activity.handleVerifyType(activity.verifyType);
        } else if (activity.verifyTimes >= 1 && !StringUtils.isBlank(activity.app.getPhoneNumber())) {
            if (activity.verifyTimes >= 1 && StringUtils.isNotBlank(activity.app.getPhoneNumber())) {
                // Both dialog listeners carry the validated phone: VoiceCodeDialogListener sends
                // type "1" and TextCodeDialogListener sends type "0".
                DialogUtils.showDialog(activity.getActivity(), activity.getActivity().getLayoutInflater(), "未收到验证码？是否使用免费的语音验证码？", null, "", new VoiceCodeDialogListener(this, phone), new TextCodeDialogListener(this, phone));
            }
        } else {
            activity.sendVerifyCode(phone, activity.verifyType);
        }

        NBSEventTraceEngine.onClickEventExit();
    }

}

/*
 * Handles the request-code button. After toggling the soft keyboard on both input fields, it
 * normalizes and checks the phone number, then chooses how to send. If the activity's sendType is
 * "1" it calls sendByType. Otherwise the first attempt, or any attempt when the model has no voice
 * tip, calls sendVerifyCode directly. Once sendCount, which SendCodeCallback raises after every
 * finished send, reaches 1 and a voice tip exists, a choice dialog offers
 * VoiceVerifyConfirmListener or TextVerifyConfirmListener instead.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.ActionLogs.ActionLogEntry;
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
class GetVerifyCodeClickListener implements View.OnClickListener {
    final VipSnsLoginBindPhoneVerifyActivity activity;

    GetVerifyCodeClickListener(VipSnsLoginBindPhoneVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Both fields get the same toggle call with true before validation, so it runs even when
        // the phone turns out invalid.
        InputUtils.toggleSoftInput(activity.findViewById(R.id.phone_num_new), activity.getActivity(), true);
        InputUtils.toggleSoftInput(activity.findViewById(R.id.input_verify_code), activity.getActivity(), true);

        String phone = ((AutoHideSoftInputEditView) activity.findViewById(R.id.phone_num_new)).getText().toString();
        phone = InputUtils.normalizePhone(phone);

        // 验证手机号是否符合规则
        if (!StringUtils.isPhoneNumber(phone)) {
            activity.showError(R.string.error_mobile_num_format);
            ActionTracker.track(ActionLogEntry.create(ActionLogEntry.ActionType.GETIDENTIFY, "", ActionLogEntry.RESULT_FAILED));
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        // Example: sendType "0" with sendCount 0 takes the second branch; after one completed send
        // and with a non-empty voice tip, sendCount 1 leads to the dialog.
        if ("1".equalsIgnoreCase(activity.sendType)) {

            activity.sendByType(activity.sendType);

        } else if (activity.sendCount < 1 || StringUtils.isEmpty(activity.model.getVoiceTip())) {

            // 发送验证码
            activity.sendVerifyCode(phone, activity.sendType);

        } else if (activity.sendCount >= 1 && StringUtils.isNotEmpty(activity.model.getVoiceTip())) {

            // 提示未收到验证码的用户改用语音验证码
            DialogUtils.showChoiceDialog(activity.getActivity(), activity.getActivity().getLayoutInflater(), "未收到验证码？是否使用免费的语音验证码？", null, "", new VoiceVerifyConfirmListener(this, phone), new TextVerifyConfirmListener(this, phone));

        }

        NBSEventTraceEngine.onClickEventExit();
    }
}

/*
 * Handles the verify button on the bind-phone screen by checking the typed phone and code, then
 * validating the code in one of two ways. If the normalized phone equals the activity's sentPhone
 * and sendResult is set, both filled in by SendCodeCallback after a send, the code is checked
 * locally against that cached result. Otherwise PhoneVerifyApi asks the server and VerifyCallback
 * handles the answer.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.ActionLogs.ActionLogEntry;
import com.dormevio.zhiyue.android.utils.ActionTracker;
import com.dormevio.zhiyue.android.utils.InputUtils;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.task.PhoneVerifyApi;
import com.dormevio.zhiyue.android.view.widget.AutoHideSoftInputEditView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class BindPhoneVerifyClickListener implements View.OnClickListener {
    final VipSnsLoginBindPhoneVerifyActivity activity;

    BindPhoneVerifyClickListener(VipSnsLoginBindPhoneVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // 获取输入的信息并验证是否符合要求(手机号，验证码)
        String phone = InputUtils.normalizePhone(((AutoHideSoftInputEditView) activity.findViewById(R.id.phone_num_new)).getText().toString());
        // The phone is normalized before the format check, so the same cleaned value is later
        // compared with sentPhone and sent to the server.
        if (!StringUtils.isPhoneNumber(phone)) {
            activity.showError(R.string.error_mobile_num_format);
            ActionTracker.track(ActionLogEntry.create(ActionLogEntry.ActionType.CHECKIDENTIFY, "", ActionLogEntry.RESULT_FAILED));
            // Every early return ends the click trace first, so the enter and exit hooks stay
            // paired.
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        String code = ((AutoHideSoftInputEditView) activity.findViewById(R.id.input_verify_code)).getText().toString();
        if (!StringUtils.isVerifyCode(code)) {
            activity.showError(R.string.error_verify_code_format);
            ActionTracker.track(ActionLogEntry.create(ActionLogEntry.ActionType.CHECKIDENTIFY, "", ActionLogEntry.RESULT_FAILED));
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        // A number edited after the send no longer matches sentPhone, so it falls through to the
        // server check instead of the cached result.
        if (StringUtils.equals(activity.sentPhone, phone) && activity.sendResult != null) {
            // The button is locked while the code is checked; the password-screen and failure
            // branches unlock it again.
            activity.findViewById(R.id.btn_phone_verify).setClickable(false);
            // checkVerifyCode compares the typed code with the message and verify values carried
            // by the cached send result.
            if (activity.checkVerifyCode(code, activity.sendResult.getMessage(), activity.sendResult.getVerify())) {
                activity.hideProgress();
                if (activity.sendResult.getOthUser() != null) {
                    activity.bindOtherUser(activity.sendResult.getOthUser());
                } else {
                    // 无法获得该用户的相关信息, 进入设置密码页面
                    VipSnsLoginBindPhonePasswordActivity.start(activity.getActivity(), activity.targetId, activity.sentPhone, code, null, 100);
                    activity.findViewById(R.id.btn_phone_verify).setClickable(true);
                }
                ActionTracker.track(ActionLogEntry.create(ActionLogEntry.ActionType.CHECKIDENTIFY, "", ActionLogEntry.RESULT_SUCCESS));
            } else {
                activity.findViewById(R.id.btn_phone_verify).setClickable(true);
                activity.showError(R.string.error_check_verify_code);
                ActionTracker.track(ActionLogEntry.create(ActionLogEntry.ActionType.CHECKIDENTIFY, "", ActionLogEntry.RESULT_FAILED));
            }
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        // Server path: VerifyCallback keeps the phone and code so it can open the password screen
        // with them on success.
        new PhoneVerifyApi(activity.model.getApiContext()).verify(phone, code, activity.targetId, new VerifyCallback(this, phone, code));

        NBSEventTraceEngine.onClickEventExit();
    }
}

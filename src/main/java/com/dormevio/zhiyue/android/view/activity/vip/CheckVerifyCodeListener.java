/*
 * Handles the verify button on the phone-binding screen by normalizing and validating the phone
 * number and the entered code. It then either checks the code locally against the result of the
 * last send request, or asks PhoneVerifyApi to check it remotely with CheckVerifyCodeCallback. The
 * local path reads lastPhone and lastVerifyMeta on the activity, so it applies only once a stored
 * result exists for this same number. Each validation failure shows a toast, records a
 * CHECKIDENTIFY failure and closes the trace event before returning.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.ActionLogs.ActionLogEntry;
import com.dormevio.zhiyue.android.utils.ActionLogs.ActionLogEntry.ActionType;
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
class CheckVerifyCodeListener implements View.OnClickListener {

    final VipTougaoBindPhoneVerifyActivity activity;

    CheckVerifyCodeListener(VipTougaoBindPhoneVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The number is normalized before validation, so the value compared with lastPhone and
        // later sent to the server is the normalized form.
        final String newPhone = InputUtils.normalizePhoneNumber(((AutoHideSoftInputEditView) activity.findViewById(R.id.phone_num_new))
                .getText().toString());
        if (!StringUtils.isMobileNumber(newPhone)) {
            activity.showToast(R.string.error_mobile_num_format);
            ActionTracker.track(ActionLogEntry.create(ActionType.CHECKIDENTIFY, "", ActionLogEntry.FAILURE));
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        String captcha = ((AutoHideSoftInputEditView) activity.findViewById(R.id.input_verify_code)).getText().toString();
        if (!StringUtils.isVerifyCode(captcha)) {
            activity.showToast(R.string.error_verify_code_format);
            ActionTracker.track(ActionLogEntry.create(ActionType.CHECKIDENTIFY, "", ActionLogEntry.FAILURE));
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        // Same phone as the last request: check the code locally against the stored result
        if (StringUtils.equals(activity.lastPhone, newPhone) && activity.lastVerifyMeta != null) {
            // The button is made unclickable while checking and is made clickable again only on a
            // mismatch; on success it stays disabled.
            activity.findViewById(R.id.btn_phone_verify).setClickable(false);
            // checkVerifyCode compares the typed code with the message and verify values stored
            // from the last response; a non-null other-user in that response reaches onBindSuccess
            // as a true flag.
            if (activity.checkVerifyCode(captcha, activity.lastVerifyMeta.getMessage(), activity.lastVerifyMeta.getVerify())) {
                activity.onVerifySuccess();
                activity.onBindSuccess(newPhone, captcha, activity.lastVerifyMeta.getOthUser() != null);
                ActionTracker.track(ActionLogEntry.create(ActionType.CHECKIDENTIFY, "", ActionLogEntry.SUCCESS));
            } else {
                activity.findViewById(R.id.btn_phone_verify).setClickable(true);
                activity.showToast(R.string.error_check_verify_code);
                ActionTracker.track(ActionLogEntry.create(ActionType.CHECKIDENTIFY, "", ActionLogEntry.FAILURE));
            }
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        // Otherwise the code goes to the server with an empty string as the third argument, and
        // the callback keeps the phone and code for the bind step.
        new PhoneVerifyApi(activity.app.getUserContext()).checkVerifyCode(newPhone, captcha,
                "", new CheckVerifyCodeCallback(this, newPhone, captcha));
        NBSEventTraceEngine.onClickEventExit();
    }

}

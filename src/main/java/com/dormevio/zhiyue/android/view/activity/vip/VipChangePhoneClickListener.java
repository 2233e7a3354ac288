/*
 * Submits a change of the bound phone number from VipChangeBindPhoneActivity. The cleaned new
 * number is checked first, then the verification code, and the first bad value shows its format
 * error and ends the click. When both pass, the verify button is made unclickable and the change
 * request goes out with the user's id and token. VipChangePhoneCallback re-enables the button when
 * the result arrives.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.InputUtils;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.widget.AutoHideSoftInputEditView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class VipChangePhoneClickListener implements View.OnClickListener {
    final VipChangeBindPhoneActivity activity;

    VipChangePhoneClickListener(VipChangeBindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this,v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        String newPhoneNum = InputUtils.cleanPhoneNumber(((AutoHideSoftInputEditView) activity.findViewById(R.id.phone_num_new)).getText().toString());
        if (!StringUtils.isMobileNumber(newPhoneNum)) {
            activity.showMessageRes(R.string.error_mobile_num_format);
            // Every return ends the click trace, so enter and exit stay paired.
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        String verifyCode = ((AutoHideSoftInputEditView) activity.findViewById(R.id.input_verify_code)).getText().toString();
        if (!StringUtils.isVerifyCode(verifyCode)) {
            activity.showMessageRes(R.string.error_verify_code_format);
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        View verifyBtn = activity.findViewById(R.id.btn_phone_verify);
        // Blocking further clicks keeps a second request from being sent while this one runs.
        verifyBtn.setClickable(false);

        // The callback keeps the cleaned number, so the login screen can be prefilled with it
        // after success.
        activity.phoneVerifyApi.changeBindPhone(newPhoneNum, verifyCode, activity.app.getModel().getUserId(), activity.app.getUserToken(), new VipChangePhoneCallback(this, newPhoneNum));
        NBSEventTraceEngine.onClickEventExit();
    }
}

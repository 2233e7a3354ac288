/*
 * Send-code button handler for PhoneVerifyDialog: it validates the typed phone number, checks the
 * resend wait, and then requests an SMS code through AccountRequest.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.AccountRequest;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SendCodeClickListener implements View.OnClickListener {

    final PhoneVerifyDialog owner;

    SendCodeClickListener(PhoneVerifyDialog owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The phone view is cast to AutoHideSoftInputEditView, so the layout must declare that
        // type for this field.
        String phoneNum = ((AutoHideSoftInputEditView) owner.dialogView.findViewById(R.id.edit_phone_num)).getText()
                .toString();
        if (!StringUtils.isMobileNumber(phoneNum)) {
            ToastUtils.show(owner.activity, R.string.error_mobile_num_format);
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // canResend shows its own toast and countdown when it refuses; on success SendSmsCallback
        // receives this listener and the number that was sent.
        if (owner.canResend(phoneNum))
            new AccountRequest(owner.app.getModel()).sendVerifyCode(phoneNum, new SendSmsCallback(this, phoneNum));
        NBSEventTraceEngine.onClickEventExit();
    }
}

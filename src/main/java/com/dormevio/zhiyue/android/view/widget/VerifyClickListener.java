package com.dormevio.zhiyue.android.view.widget;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.VoSendSmsResult;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Checks the typed code against the token the server sent with the SMS for this phone; a match
 * closes the dialog and reports the phone as verified.
 */
@NBSInstrumented
class VerifyClickListener implements View.OnClickListener {

    final PhoneVerifyDialog owner;
    final Dialog dialog;

    VerifyClickListener(PhoneVerifyDialog owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        String phone = ((EditText) owner.dialogView.findViewById(R.id.edit_phone_num)).getText().toString();
        String code = ((EditText) owner.dialogView.findViewById(R.id.edit_verify_code)).getText().toString().trim();
        VoSendSmsResult sent = owner.smsResults.get(phone);
        if (sent == null) {
            ToastUtils.show(owner.activity, "请先获取验证码");
        } else if (code.length() == 0 || !owner.matchesToken(code, sent.getToken())) {
            ToastUtils.show(owner.activity, "验证码错误");
        } else {
            owner.resetCountdown();
            dialog.dismiss();
            owner.notifyVerified(phone);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

/*
 * On a tap, reads the phone and code fields of the PhoneVerifyDialog. It shows a toast instead of
 * verifying when no SMS result is stored for that exact phone string or the code is blank.
 * Otherwise verify runs memberVerify through the app model in an ActionTask. A zero result code
 * resets the countdown, dismisses the dialog and notifies the owner of the phone. An exception, a
 * null result or any other code leaves the dialog open and shows the server's message or a default
 * toast.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.MemberVerifyMeta;
import com.dormevio.zhiyue.android.api.model.meta.VoSendSmsResult;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.ActionTask;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Has the server check the typed code against the SMS it sent to this phone; only its yes closes
 * the dialog and reports the phone as verified.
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
        // The phone is not trimmed, so it must match the key its SMS result was stored under
        // character for character; the code is trimmed.
        String phone = ((EditText) owner.dialogView.findViewById(R.id.edit_phone_num)).getText().toString();
        String code = ((EditText) owner.dialogView.findViewById(R.id.edit_verify_code)).getText().toString().trim();
        // Only the presence of a stored result is checked; memberVerify receives just the phone
        // and the code.
        VoSendSmsResult sent = owner.smsResults.get(phone);
        if (sent == null) {
            ToastUtils.show(owner.activity, "请先获取验证码");
        } else if (code.length() == 0) {
            ToastUtils.show(owner.activity, "验证码错误");
        } else {
            verify(phone, code);
        }
        // Runs on every branch, so each enter call is paired with an exit even when a toast stops
        // the flow.
        NBSEventTraceEngine.onClickEventExit();
    }

    final void verify(final String phone, final String code) {
        new ActionTask<MemberVerifyMeta>() {
            @Override
            protected MemberVerifyMeta doAction() throws Exception {
                return owner.app.getModel().memberVerify(phone, code);
            }
        }.setCallback(new ActionTask.ActionCallback<MemberVerifyMeta>() {
            @Override
            public void onBegin() {
            }

            @Override
            public void handle(Exception e, MemberVerifyMeta result, int what) {
                if (e == null && result != null && result.getCode() == 0) {
                    // On success the countdown is reset, then the dialog closed, then the owner
                    // told which phone passed.
                    owner.resetCountdown();
                    dialog.dismiss();
                    owner.notifyVerified(phone);
                } else {
                    ToastUtils.show(owner.activity, result != null && StringUtils.isNotBlank(result.getMessage())
                            ? result.getMessage() : "验证码错误");
                }
            }
        }).execute();
    }
}

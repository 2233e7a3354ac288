/*
 * Dialog button listener that sends a verify code of type "1" to the phone number validated by
 * SendVerifyCodeListener, through the activity that listener holds.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class VoiceCodeDialogListener implements DialogUtils.DialogClickListener {

    final SendVerifyCodeListener parent;
    final String phone;

    VoiceCodeDialogListener(SendVerifyCodeListener parent, String phone) {
        this.parent = parent;
        this.phone = phone;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The type passed here is the literal "1", not the activity's verifyType, so this button's
        // send ignores whatever type the activity currently holds.
        parent.activity.sendVerifyCode(phone, "1");
        NBSEventTraceEngine.onClickEventExit();
    }

}

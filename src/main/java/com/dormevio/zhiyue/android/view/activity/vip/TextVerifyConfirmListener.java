/*
 * One choice of the dialog raised by GetVerifyCodeClickListener: it sends a code for the phone
 * captured when the dialog was built, using type "0".
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.dormevio.zhiyue.android.view.widget.DialogUtils.DialogClickListener;

@NBSInstrumented
class TextVerifyConfirmListener implements DialogClickListener {
    final GetVerifyCodeClickListener parent;
    final String phone;

    TextVerifyConfirmListener(GetVerifyCodeClickListener parent, String phone) {
        this.parent = parent;
        this.phone = phone;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The phone is the value validated before the dialog opened, so later edits to the field
        // are not seen here.
        parent.activity.sendVerifyCode(phone, "0");
        NBSEventTraceEngine.onClickEventExit();
    }
}

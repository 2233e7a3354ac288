/*
 * Handles the confirm button of the forgot-password dialog that VipLoginController shows after
 * repeated wrong-password results. It clears the controller's password field and opens
 * VipForgetPasswordActivity from the controller's activity.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.content.Intent;
import android.view.View;

import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ForgetPasswordDialogListener implements DialogUtils.DialogClickListener {
    final VipLoginController owner;

    ForgetPasswordDialogListener(VipLoginController owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The rejected password is wiped before the recovery screen starts, so it is not left in
        // the field when the user comes back.
        owner.clearPassword();
        Intent intent = new Intent(owner.activity, VipForgetPasswordActivity.class);
        owner.activity.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}

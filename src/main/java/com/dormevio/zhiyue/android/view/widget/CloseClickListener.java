/*
 * Close handler for a PhoneVerifyDialog. It resets the owner's countdown and then dismisses the
 * dialog, inside the VdsAgent and NBSEventTraceEngine hooks.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Closes the verify dialog and stops its countdown.
 */
@NBSInstrumented
class CloseClickListener implements View.OnClickListener {

    final PhoneVerifyDialog owner;
    final Dialog dialog;

    CloseClickListener(PhoneVerifyDialog owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The owner is called separately because dismissing the Dialog alone does not touch
        // PhoneVerifyDialog's countdown.
        owner.resetCountdown();
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}

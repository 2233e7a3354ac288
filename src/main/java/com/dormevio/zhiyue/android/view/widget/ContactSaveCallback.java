/*
 * Closes one dialog when the view it listens to is clicked, calling the GrowingIO and NetworkBench
 * click hooks before the dismiss and the NetworkBench exit hook after it.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * The share dialog's cancel button: closes the dialog.
 */
@NBSInstrumented
class ContactSaveCallback implements View.OnClickListener {

    /**
     * The dialog to dismiss, fixed when the listener is built.
     */
    final Dialog dialog;

    ContactSaveCallback(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}

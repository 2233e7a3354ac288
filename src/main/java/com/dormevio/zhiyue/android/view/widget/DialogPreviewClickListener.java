/*
 * Click handler for the backdrop area of a list dialog. It reports a cancel to the optional
 * listener and then dismisses the dialog, between the analytics click hooks.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class DialogPreviewClickListener implements View.OnClickListener {
    DialogPreviewClickListener(DialogInterface.OnCancelListener clickListener, Dialog dialog) {
        this.cancelListener = clickListener;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // With a null listener the tap only dismisses.
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
        // dismiss does not fire the dialog's own cancel listener, so the call above is the only
        // cancel notification for a backdrop tap.
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }

    private final DialogInterface.OnCancelListener cancelListener;
    private final Dialog dialog;
}

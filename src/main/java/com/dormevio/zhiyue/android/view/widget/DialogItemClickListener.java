/*
 * Adapts a view click into a DialogInterface.OnClickListener call for one row of a list dialog,
 * passing that dialog and the row's fixed position. ListDialogFactory creates one of these per
 * item with index i, so a tap on the third row reports position 2. The dialog is not dismissed
 * here; that is left to the listener.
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
final class DialogItemClickListener implements View.OnClickListener {
    DialogItemClickListener(DialogInterface.OnClickListener clickListener, Dialog dialog, int position) {
        this.listener = clickListener;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        listener.onClick(dialog, position);
        NBSEventTraceEngine.onClickEventExit();
    }

    private final DialogInterface.OnClickListener listener;
    private final Dialog dialog;
    private final int position;
}

/*
 * Cancel button listener for the price dialog: it closes the dialog and toggles the soft keyboard
 * without reporting any price.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PriceCancelListener implements View.OnClickListener {

    final PriceDialog owner;

    final Dialog dialog;

    PriceCancelListener(PriceDialog owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        dialog.dismiss();
        // toggleSoftInput flips the keyboard's current state, so this hides the keyboard that
        // ShowKeyboardTask opened for the price field when it is still showing; it runs after
        // dismiss.
        owner.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        NBSEventTraceEngine.onClickEventExit();
    }

}

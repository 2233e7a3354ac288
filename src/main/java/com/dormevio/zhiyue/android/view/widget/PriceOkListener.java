/*
 * OK button listener for the price dialog: it parses the field, rejects bad values with a toast
 * while keeping the dialog open, and otherwise reports the price and closes.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PriceOkListener implements View.OnClickListener {

    final PriceDialog owner;

    final EditText priceInput;

    final Dialog dialog;

    PriceOkListener(PriceDialog owner, EditText priceInput, Dialog dialog) {
        this.owner = owner;
        this.priceInput = priceInput;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        double price;
        // Any parse failure, such as an empty field, shows the error toast; each early return
        // calls onClickEventExit first to close the tracking pair.
        try {
            price = Double.parseDouble(priceInput.getText().toString());
        } catch (Exception e) {
            ToastUtils.show(owner.activity, R.string.order_price_failed);
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // Zero and negatives are refused, so "0." or "0.00" parses to 0.0 and fails here.
        if (price <= 0) {
            ToastUtils.show(owner.activity, R.string.order_price_failed);
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // The price is reported before dismissing; with no listener the dialog still closes.
        if (owner.listener != null)
            owner.listener.onPriceSet(price);
        dialog.dismiss();
        // Toggles the keyboard the same way the cancel path does.
        owner.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        NBSEventTraceEngine.onClickEventExit();
    }

}

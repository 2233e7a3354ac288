/*
 * Confirm listener for a price-option dialog with three check boxes and a price field. It turns
 * the checked option into one call to the host's priceCallback and then dismisses; an invalid
 * fixed price leaves the dialog open with a toast.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PriceOptionConfirmListener implements View.OnClickListener {

    final PriceDialogHost host;

    final Dialog dialog;

    final CheckBox freePriceBox;

    final CheckBox negotiablePriceBox;

    final CheckBox fixedPriceBox;

    final EditText priceInput;

    PriceOptionConfirmListener(PriceDialogHost host, Dialog dialog, CheckBox freePriceBox, CheckBox negotiablePriceBox,
            CheckBox fixedPriceBox, EditText priceInput) {
        this.host = host;
        this.dialog = dialog;
        this.freePriceBox = freePriceBox;
        this.negotiablePriceBox = negotiablePriceBox;
        this.fixedPriceBox = fixedPriceBox;
        this.priceInput = priceInput;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Without a callback the choice is discarded and the dialog just closes.
        if (host.priceCallback == null) {
            dialog.dismiss();
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // Boxes are tested in the order free, negotiable, fixed, so the first checked one wins;
        // free reports (0, true) and negotiable (0, false). With none checked nothing is reported
        // and the dialog still closes.
        if (freePriceBox.isChecked()) {
            host.priceCallback.onPriceSelected(0, true);
        } else if (negotiablePriceBox.isChecked()) {
            host.priceCallback.onPriceSelected(0, false);
        } else if (fixedPriceBox.isChecked()) {
            double price;
            try {
                // The fixed price must parse to a positive number: "25" reports (25.0, false),
                // while an empty field or "0" shows the toast and returns without dismissing.
                price = Double.parseDouble(priceInput.getText().toString());
            } catch (Exception e) {
                ToastUtils.show(host.activity, R.string.order_price_failed);
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            if (price <= 0) {
                ToastUtils.show(host.activity, R.string.order_price_failed);
                NBSEventTraceEngine.onClickEventExit();
                return;
            } else {
                host.priceCallback.onPriceSelected(price, false);
                // The keyboard is toggled only on the fixed-price path, the one that used the text
                // field.
                host.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }

        }
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }

}

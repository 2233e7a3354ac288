/*
 * Text watcher for the price field that limits decimals to PriceDialog.PRECISION and normalizes a
 * leading dot or zero.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class DecimalTextWatcher implements TextWatcher {

    final PriceDialog owner;

    final EditText priceInput;

    DecimalTextWatcher(PriceDialog owner, EditText priceInput) {
        this.owner = owner;
        this.priceInput = priceInput;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // With PRECISION 2, "12.345" has 6-1-2=3 digits after the dot, so it is cut to its first
        // 2+2+1=5 chars, "12.34", and the cursor goes to the end; setText fires this watcher again
        // on the new text.
        if ((s.toString().contains("."))
                && (s.length() - 1 - s.toString().indexOf(".") > PriceDialog.PRECISION)) {
            s = s.toString().subSequence(0, s.toString().indexOf(".") + PriceDialog.PRECISION + 1);
            priceInput.setText(s);
            priceInput.setSelection(s.length());
        }

        // A lone "." becomes "0." with the cursor after the dot.
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            priceInput.setText(s);
            priceInput.setSelection(2);
        }

        // A leading zero not followed by a dot keeps only that zero: "05" becomes "0", so the
        // typed digit is dropped.
        if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                priceInput.setText(s.subSequence(0, 1));
                priceInput.setSelection(1);
                return;
            }
        }
    }

}

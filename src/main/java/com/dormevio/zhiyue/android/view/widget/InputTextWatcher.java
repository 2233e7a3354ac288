/*
 * TextWatcher that normalizes a money amount typed into a GrabEditText after every change.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the red-envelope amount a plain money value: at most two decimals and no leading zeros.
 */
class InputTextWatcher implements TextWatcher {

    final GrabEditText owner;

    InputTextWatcher(GrabEditText owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        int dot = text.indexOf('.');
        // Only one rule applies per pass: 1.234 becomes 1.23, .5 becomes 0.5 and 05 becomes 5.
        // Each edit calls the watcher again, so 007 reaches 7 over two passes.
        if (dot >= 0 && text.length() - dot - 1 > 2) {
            s.delete(dot + 3, s.length());
        } else if (dot == 0) {
            s.insert(0, "0");
        } else if (text.length() > 1 && text.charAt(0) == '0' && text.charAt(1) != '.') {
            s.delete(0, 1);
        }
    }
}

/*
 * Delayed task that focuses the price field and updates the soft keyboard for it.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.widget.EditText;

import com.dormevio.zhiyue.android.utils.InputUtils;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {

    final PriceDialog owner;

    final EditText priceInput;

    ShowKeyboardTask(PriceDialog owner, EditText priceInput) {
        this.owner = owner;
        this.priceInput = priceInput;
    }

    @Override
    public void run() {
        // TimerTask is a Runnable, so View.postDelayed runs this on the UI thread; focusability is
        // set before requestFocus so the request can take effect.
        priceInput.setFocusable(true);
        priceInput.setFocusableInTouchMode(true);
        priceInput.requestFocus();
        InputUtils.updateSoftInput(priceInput, owner.activity, false);
    }

}

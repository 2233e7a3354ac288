package com.dormevio.zhiyue.android.view.widget;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

/**
 * What a price option dialog works with: its activity, the keyboard and the callback that gets
 * the chosen price.
 */
class PriceDialogHost {

    interface PriceCallback {
        void onPriceSelected(double price, boolean isFree);
    }

    final Activity activity;
    final InputMethodManager inputMethodManager;
    PriceCallback priceCallback;

    PriceDialogHost(Activity activity) {
        this.activity = activity;
        this.inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
    }
}

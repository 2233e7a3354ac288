package com.dormevio.zhiyue.android.view.widget;

import android.app.Activity;
import android.view.LayoutInflater;

/**
 * The price dialog of the want form; its PriceListener is PriceDialog's.
 */
public class WantPriceDialog extends PriceDialog {

    public WantPriceDialog(Activity activity, LayoutInflater inflater, PriceListener listener) {
        super(activity, inflater, listener);
    }
}

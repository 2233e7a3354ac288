package com.dormevio.zhiyue.android.view.widget;

import android.app.Activity;
import android.view.LayoutInflater;

/**
 * Price input for the sale form, on the same dialog as PriceDialog (a price above 0, two
 * decimals at most).
 */
public class PricePopup {

    final PriceDialog dialog;

    public PricePopup(Activity activity, LayoutInflater inflater, final PriceInputDialog.PriceChangeListener listener) {
        dialog = new PriceDialog(activity, inflater, new PriceDialog.PriceListener() {
            @Override
            public void onPriceSet(double price) {
                listener.onPriceChanged(price);
            }
        });
    }

    public void show(float price) {
        dialog.showPriceDialog(price, false);
    }
}

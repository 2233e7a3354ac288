package com.dormevio.zhiyue.android.view.widget;

import android.app.Activity;

/**
 * Sale price choice: free, negotiable (price 0, not free) or a fixed price.
 */
public class SalePriceDialog extends PriceDialogHost {

    public interface FreePriceListener {
        void onPriceChanged(double price, boolean isFree);
    }

    public SalePriceDialog(Activity activity, final FreePriceListener listener) {
        super(activity);
        priceCallback = new PriceCallback() {
            @Override
            public void onPriceSelected(double price, boolean isFree) {
                listener.onPriceChanged(price, isFree);
            }
        };
    }
}

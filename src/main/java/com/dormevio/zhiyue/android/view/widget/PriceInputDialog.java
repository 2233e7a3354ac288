package com.dormevio.zhiyue.android.view.widget;

/**
 * Holds the listener a price input reports to. A listener answers either method; by default
 * onPriceChanged hands the price on to onPriceSet.
 */
public class PriceInputDialog {

    public interface PriceChangeListener {
        default void onPriceSet(double price) {
        }

        default void onPriceChanged(double price) {
            onPriceSet(price);
        }
    }
}

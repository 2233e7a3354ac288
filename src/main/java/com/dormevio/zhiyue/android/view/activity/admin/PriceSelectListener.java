package com.dormevio.zhiyue.android.view.activity.admin;

/**
 * The price a want offers, from the price dialog.
 */
class PriceSelectListener extends WantFragmentPriceListener {
    PriceSelectListener(SecondHandWantTougaoFragment fragment) {
        super(fragment);
    }
}

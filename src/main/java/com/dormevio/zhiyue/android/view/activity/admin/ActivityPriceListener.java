/*
 * Applies the price picked in the price dialog to the second-hand sale activity: it shows the
 * formatted price and stores it on the draft, or reports a value that is out of range.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.widget.PriceInputDialog;

class ActivityPriceListener implements PriceInputDialog.PriceChangeListener {
    final SecondHandSaleTougaoActivity activity;

    ActivityPriceListener(SecondHandSaleTougaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPriceSet(double price) {
        // Both bounds are inclusive. A price of 0 or 9999999 is accepted, while -1 or 10000000
        // only shows the error, and the label and draft stay unchanged.
        if (price >= 0 && price <= 9999999) {
            activity.priceView.setText(StringUtils.formatPrice(price));
            activity.draft.setSalePrice(StringUtils.formatPrice(price));
        } else {
            activity.showError("输入价格应在0~9999999之间");
        }
    }
}

/*
 * Takes a price from the price input dialog of the second-hand sale form. A value from 0 to
 * 9999999 inclusive is shown formatted and stored as the draft's original price, using the same
 * formatted string. Any other value shows a range message and changes nothing.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.widget.PriceInputDialog.PriceChangeListener;

class PriceInputListener implements PriceChangeListener {
    @Override
    public void onPriceChanged(double value) {
		if (value >= 0 && value <= 9999999) {
            activity.originPriceView.setText(StringUtils.formatNumber(value));
			activity.draft.setOldPrice(StringUtils.formatNumber(value));
		} else {
			activity.showMessage("输入价格应在0~9999999之间");
		}
    }

    PriceInputListener(SecondHandSaleTougaoActivity secondhandsaletougaoactivity) {
        activity = secondhandsaletougaoactivity;
    }

    final SecondHandSaleTougaoActivity activity;
}

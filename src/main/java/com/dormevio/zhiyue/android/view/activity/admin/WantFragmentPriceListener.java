/*
 * Applies a price from the wanted-item price dialog. The fragment's label gets the formatted price
 * with unit and limit suffixes, and the draft gets the same formatted string.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.widget.WantPriceDialog;

class WantFragmentPriceListener implements WantPriceDialog.PriceListener {
    final SecondHandWantTougaoFragment fragment;

    WantFragmentPriceListener(SecondHandWantTougaoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPriceSet(double price) {
        // The range is inclusive, so 0 is stored as a price here rather than treated as
        // negotiable. A value of 100000000 only shows the toast.
        if (price >= 0 && price <= 99999999.99D) {
            fragment.priceText.setText(StringUtils.formatPrice(price)
                    + fragment.getString(R.string.pay_account_unit)
                    + fragment.getString(R.string.price_limit));
            fragment.draft.setSalePrice(StringUtils.formatPrice(price));
        } else {
            ToastUtils.show(fragment.activity,
                    "输入价格应在0~99999999.99之间");
        }
    }
}

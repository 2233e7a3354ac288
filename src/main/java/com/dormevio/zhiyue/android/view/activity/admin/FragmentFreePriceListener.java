/*
 * Applies a result from the sale price dialog to the sale fragment as free, negotiable or a fixed
 * price. It updates the draft and the price label.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.widget.SalePriceDialog;

class FragmentFreePriceListener implements SalePriceDialog.FreePriceListener {
    final SecondHandSaleTougaoFragment fragment;

    FragmentFreePriceListener(SecondHandSaleTougaoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPriceChanged(double price, boolean isFree) {
        // For a free item the stored sale price is forced to "0.00", whatever price the dialog
        // passed.
        if (isFree) {
            fragment.draft.setFree(isFree);
            fragment.draft.setSalePrice("0.00");
            fragment.priceLabel.setText(R.string.free);
        } else {
            fragment.draft.setFree(isFree);
            // A zero price that is not free means negotiable. Only the label changes, so any sale
            // price already on the draft is kept.
            if (price == 0) {
                fragment.priceLabel.setText(R.string.negotiable);
            } else if (price > 0 && price <= 99999999.99D) {
                fragment.priceLabel.setText(StringUtils.formatPrice(price) + fragment.getString(R.string.pay_account_unit));
                fragment.draft.setSalePrice(StringUtils.formatPrice(price));
            } else {
                ToastUtils.show(fragment.activity, "输入价格应在0~99999999.99之间");
            }
        }
    }
}

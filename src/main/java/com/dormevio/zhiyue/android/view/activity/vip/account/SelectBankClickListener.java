package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.view.View;

/**
 * Opens the bank list; its choice comes back under request code 1.
 */
class SelectBankClickListener implements View.OnClickListener {
    final VipAccountCardBindActivity activity;

    SelectBankClickListener(VipAccountCardBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        VipAccountCardBankListActivity.startForResult(activity.getActivity(), 1);
    }
}

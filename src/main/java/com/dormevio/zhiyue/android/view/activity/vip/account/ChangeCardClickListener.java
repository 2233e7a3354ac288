package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.view.View;

/**
 * Result 100 asks the caller to verify the phone and bind another card.
 */
class ChangeCardClickListener implements View.OnClickListener {
    final VipAccountWithdrawApplyActivity activity;

    ChangeCardClickListener(VipAccountWithdrawApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithResult(100);
    }
}

package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.view.View;

/**
 * From the failure panel: result 100 asks the caller to bind another card.
 */
class WithdrawBindCardClickListener implements View.OnClickListener {
    final VipAccountWithdrawApplyActivity activity;

    WithdrawBindCardClickListener(VipAccountWithdrawApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithResult(100);
    }
}

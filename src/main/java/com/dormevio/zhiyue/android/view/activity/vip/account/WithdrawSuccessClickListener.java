package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.view.View;

/**
 * Closes the screen; after a withdrawal finish() reports RESULT_OK.
 */
class WithdrawSuccessClickListener implements View.OnClickListener {
    final VipAccountWithdrawApplyActivity activity;

    WithdrawSuccessClickListener(VipAccountWithdrawApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

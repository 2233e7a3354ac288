package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.view.View;

/**
 * After binding: result 100 asks the caller to open the withdraw form.
 */
class BindWithdrawClickListener implements View.OnClickListener {
    final VipAccountCardBindActivity activity;

    BindWithdrawClickListener(VipAccountCardBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithResult(100);
    }
}

package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.view.View;

/**
 * After binding, no withdraw: result 101 asks the caller for the balance screen.
 */
class BackRemainClickListener implements View.OnClickListener {
    final VipAccountCardBindActivity activity;

    BackRemainClickListener(VipAccountCardBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithResult(101);
    }
}

package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.view.View;

/**
 * Back from the failure panel to the filled form.
 */
class BindRetryClickListener implements View.OnClickListener {
    final VipAccountCardBindActivity activity;

    BindRetryClickListener(VipAccountCardBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.init();
    }
}

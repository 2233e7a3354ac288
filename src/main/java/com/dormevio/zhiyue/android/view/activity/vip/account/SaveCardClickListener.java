/*
 * Calls submitBind on its VipAccountCardBindActivity each time the view it listens to is clicked.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.view.View;

class SaveCardClickListener implements View.OnClickListener {
    final VipAccountCardBindActivity activity;

    SaveCardClickListener(VipAccountCardBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitBind();
    }
}

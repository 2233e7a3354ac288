/*
 * Calls applyWithdraw on the MyRemainingActivity it was built with, on every click of the view it
 * listens to.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.view.View;

class WithdrawClickListener implements View.OnClickListener {
    final MyRemainingActivity activity;

    WithdrawClickListener(MyRemainingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.applyWithdraw();
    }
}

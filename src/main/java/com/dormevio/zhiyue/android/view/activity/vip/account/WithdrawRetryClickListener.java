package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.view.View;

import com.dormevio.zhiyue.android.R;

/**
 * Back from the failure panel to the form, the amount still typed.
 */
class WithdrawRetryClickListener implements View.OnClickListener {
    final VipAccountWithdrawApplyActivity activity;

    WithdrawRetryClickListener(VipAccountWithdrawApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.findViewById(R.id.lay_withdraw).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.lay_withdraw_fail).setVisibility(View.GONE);
    }
}

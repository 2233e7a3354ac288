package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.R;

/**
 * Without a phone there is no password yet: binding the phone sets one.
 */
class PasswordSetListener implements View.OnClickListener {
    final VipInfoActivityV2 activity;

    PasswordSetListener(VipInfoActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        VipBindPhoneActivity.startForResult(activity, activity.phoneRequestCode,
                activity.getString(R.string.account_bind_phone), "bind");
    }
}

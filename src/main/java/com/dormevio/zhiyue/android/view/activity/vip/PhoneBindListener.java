package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.R;

/**
 * No phone yet: the bind screen returns the phone as PHONE_NUM.
 */
class PhoneBindListener implements View.OnClickListener {
    final VipInfoActivityV2 activity;

    PhoneBindListener(VipInfoActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        VipBindPhoneActivity.startForResult(activity, activity.phoneRequestCode,
                activity.getString(R.string.account_bind_phone), "bind");
    }
}

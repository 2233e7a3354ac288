package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

/**
 * Opens the change screen with the bound phone; a change ends with a new sign-in.
 */
class PhoneEditListener implements View.OnClickListener {
    final VipInfoActivityV2 activity;
    final String phone;

    PhoneEditListener(VipInfoActivityV2 activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onClick(View v) {
        VipChangeBindPhoneActivity.start(activity, phone);
    }
}

package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

/**
 * Closing the profile tip removes it, and it stays closed for this member ("complete_msg").
 */
class ProfileTipCloseListener implements View.OnClickListener {
    final VipMePage page;

    ProfileTipCloseListener(VipMePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.userSettings.putBoolean(page.user.getId(), "msg_closed_complete_msg", true);
        page.messageContainer.removeView(page.profileTip.getView());
        page.messageContainer.setOnClickListener(null);
    }
}

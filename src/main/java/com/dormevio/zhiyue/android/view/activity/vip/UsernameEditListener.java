package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

/**
 * Opens the rename screen; the new name comes back under request code 1 with result 1.
 */
class UsernameEditListener implements View.OnClickListener {
    final VipInfoActivityV2 activity;

    UsernameEditListener(VipInfoActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        VipInfoRenameActivity.startForResult(activity, activity.zhiyueModel.getUser().getName(), 0, 1);
    }
}

package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

/**
 * Opens the description editor; a saved text comes back as result 1.
 */
class DescEditListener implements View.OnClickListener {
    final VipInfoActivityV2 activity;
    final String desc;

    DescEditListener(VipInfoActivityV2 activity, String desc) {
        this.activity = activity;
        this.desc = desc;
    }

    @Override
    public void onClick(View v) {
        VipDescEditActivity.startForResult(activity, desc, activity.editDescRequestCode);
    }
}

package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

/**
 * The level follows the score: its rules open.
 */
class UserLevelClickListener implements View.OnClickListener {
    final VipInfoActivityV2 activity;

    UserLevelClickListener(VipInfoActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        VipScoreRulesActivity.start(activity);
    }
}

package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.R;

/**
 * The gender can be chosen once; the dialog asks before it is saved.
 */
class GenderBoyClickListener implements View.OnClickListener {
    final VipInfoActivityV2 activity;

    GenderBoyClickListener(VipInfoActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showGenderChangeDenied(R.id.rb_vi2_gender_boy);
    }
}

/*
 * Dialog confirm handler that calls updateGender on the activity with the radio id captured when
 * the dialog was built, such as R.id.rb_vi2_gender_boy.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.view.widget.DialogUtils;

class GenderConfirmListener implements DialogUtils.DialogClickListener {
    final VipInfoActivityV2 activity;
    final int viewId;

    GenderConfirmListener(VipInfoActivityV2 activity, int viewId) {
        this.activity = activity;
        this.viewId = viewId;
    }

    @Override
    public void onClick(View v) {
        activity.updateGender(viewId);
    }
}

/*
 * Click handler that forwards every tap to showBirthPicker on the VipInfoActivityV2 it holds; the
 * tapped view is ignored.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

class BirthClickListener implements View.OnClickListener {
    final VipInfoActivityV2 activity;

    BirthClickListener(VipInfoActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showBirthPicker();
    }
}

/*
 * Dialog button handler that clears both gender radios, so neither stays checked after the dialog
 * is declined.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.view.widget.DialogUtils;

/**
 * Not confirmed: the radio tapped is unchecked again.
 */
class GenderCancelListener implements DialogUtils.DialogClickListener {
    final VipInfoActivityV2 activity;

    GenderCancelListener(VipInfoActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both are cleared because this handler does not know which radio was tapped.
        activity.genderBoyRadio.setChecked(false);
        activity.genderGirlRadio.setChecked(false);
    }
}

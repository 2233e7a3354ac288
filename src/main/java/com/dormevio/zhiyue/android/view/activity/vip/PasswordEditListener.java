/*
 * Opens the change-password screen for a result under the activity's passwordRequestCode, so
 * VipInfoActivityV2 receives the outcome in its result handling.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.content.Intent;
import android.view.View;

/**
 * A changed password comes back as RESULT_OK of passwordRequestCode.
 */
class PasswordEditListener implements View.OnClickListener {
    final VipInfoActivityV2 activity;

    PasswordEditListener(VipInfoActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, VipChangePasswordActivity.class),
                activity.passwordRequestCode);
    }
}

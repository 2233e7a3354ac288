/*
 * Opens the sign-in page from a system message row. The holder is stored, but only the activity is
 * used to start the page.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.view.View;

/**
 * A sign-in reminder: the sign-in page opens.
 */
class SignInClickListener implements View.OnClickListener {
    final MessageListAdapter.SystemHolder holder;
    final Activity activity;

    SignInClickListener(MessageListAdapter.SystemHolder holder, Activity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        VipSignInActivity.start(activity);
    }
}

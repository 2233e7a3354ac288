/*
 * Opens the sender's member page when a message avatar is tapped. Subclasses only choose where the
 * activity comes from.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.api.model.meta.UserInfo;
import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.view.activity.launcher.OtherUserLauncher;

/**
 * A message row's avatar: the page of the member who sent it.
 */
class SenderClickListener implements View.OnClickListener {
    final Activity activity;
    final Message message;

    SenderClickListener(Activity activity, Message message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        UserInfo user = message.getUser();
        // A message without a user makes the tap do nothing. Otherwise the id, avatar and name are
        // passed, so the member page can fill its header before its own user query returns.
        if (user != null)
            OtherUserLauncher.startOtherUser(activity, user.getUserId(), user.getAvatar(), user.getName(), false);
    }
}

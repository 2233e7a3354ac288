/*
 * Follow row tap handled by SenderClickListener, using the activity passed in rather than one
 * taken from the holder.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;

import com.dormevio.zhiyue.android.model.meta.message.Message;

/**
 * A new follower: the follower's page.
 */
class FollowClickListener extends SenderClickListener {
    FollowClickListener(MessageListAdapter.FollowHolder holder, Message message, Activity activity) {
        super(activity, message);
    }
}

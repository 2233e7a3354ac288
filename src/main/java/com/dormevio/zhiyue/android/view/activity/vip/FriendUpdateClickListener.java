package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;

import com.dormevio.zhiyue.android.model.meta.message.Message;

/**
 * Friends posted: the page of the friend the message comes from.
 */
class FriendUpdateClickListener extends SenderClickListener {
    FriendUpdateClickListener(MessageListAdapter.FriendUpdateHolder holder, Message message, Activity activity) {
        super(activity, message);
    }
}

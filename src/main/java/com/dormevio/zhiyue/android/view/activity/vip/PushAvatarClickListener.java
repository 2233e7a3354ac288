/*
 * Makes the avatar on a push message open its sender's page, taking the activity from the holder's
 * adapter.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import com.dormevio.zhiyue.android.model.meta.message.Message;

class PushAvatarClickListener extends SenderClickListener {
    PushAvatarClickListener(MessageListAdapter.PushHolder holder, Message message) {
        super(holder.adapter.activity, message);
    }
}

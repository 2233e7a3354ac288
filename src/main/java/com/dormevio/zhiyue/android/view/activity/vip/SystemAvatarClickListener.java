/*
 * A sender click listener for a system-message row, taking its activity from the holder's adapter.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import com.dormevio.zhiyue.android.model.meta.message.Message;

class SystemAvatarClickListener extends SenderClickListener {
    SystemAvatarClickListener(MessageListAdapter.SystemHolder holder, Message message) {
        super(holder.adapter.activity, message);
    }
}

/*
 * Avatar tap on a group-buy row, delegated to SenderClickListener with the adapter's activity and
 * the message.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import com.dormevio.zhiyue.android.model.meta.message.Message;

class GroupProductAvatarClickListener extends SenderClickListener {
    GroupProductAvatarClickListener(MessageListAdapter.GroupProductHolder holder, Message message) {
        super(holder.adapter.activity, message);
    }
}

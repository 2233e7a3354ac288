/*
 * Avatar tap on a like row; SenderClickListener handles it with the adapter's activity and the
 * message.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import com.dormevio.zhiyue.android.model.meta.message.Message;

class LikeAvatarClickListener extends SenderClickListener {
    LikeAvatarClickListener(MessageListAdapter.LikeHolder holder, Message message) {
        super(holder.adapter.activity, message);
    }
}

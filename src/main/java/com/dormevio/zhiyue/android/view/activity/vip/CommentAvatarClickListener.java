/*
 * Avatar tap on a comment row, handled entirely by SenderClickListener with the adapter's activity
 * and the message.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import com.dormevio.zhiyue.android.model.meta.message.Message;

class CommentAvatarClickListener extends SenderClickListener {
    CommentAvatarClickListener(MessageListAdapter.CommentHolder holder, Message message) {
        super(holder.adapter.activity, message);
    }
}

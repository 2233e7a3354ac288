/*
 * Avatar tap on a comment-like row; SenderClickListener does the work, given the adapter's
 * activity and the message.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import com.dormevio.zhiyue.android.model.meta.message.Message;

class CommentLikeAvatarClickListener extends SenderClickListener {
    CommentLikeAvatarClickListener(MessageListAdapter.CommentLikeHolder holder, Message message) {
        super(holder.adapter.activity, message);
    }
}

/*
 * Reuses SenderClickListener with the activity of the holder's adapter and the message, and adds
 * no behaviour of its own.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import com.dormevio.zhiyue.android.model.meta.message.Message;

class ArticleLikeAvatarClickListener extends SenderClickListener {
    ArticleLikeAvatarClickListener(MessageListAdapter.ArticleLikeHolder holder, Message message) {
        super(holder.adapter.activity, message);
    }
}

/*
 * Tap handler for group-buy rows that opens the message's item id as an article through the
 * adapter's viewHelper.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.message.Message;

/**
 * A group-buy notice: the item it names opens.
 */
class GroupProductClickListener implements View.OnClickListener {
    final MessageListAdapter.GroupProductHolder holder;
    final Message message;

    GroupProductClickListener(MessageListAdapter.GroupProductHolder holder, Message message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // The same false and 1 arguments are passed by MessageLinkSpan when it opens a post.
        holder.adapter.viewHelper.openArticle(message.getItemId(), false, 1);
    }
}

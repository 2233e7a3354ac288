/*
 * Click handler that passes the comment message and its list position to the adapter's
 * showActionDialog; the position is fixed when the listener is built and the tapped view is
 * ignored.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.message.Message;

/**
 * A comment on an article: reply, view the article, or cancel.
 */
class CommentArticleClickListener implements View.OnClickListener {
    final MessageListAdapter.CommentHolder holder;
    final Message message;
    final int position;

    CommentArticleClickListener(MessageListAdapter.CommentHolder holder, Message message, int position) {
        this.holder = holder;
        this.message = message;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        holder.adapter.showActionDialog(message, position);
    }
}

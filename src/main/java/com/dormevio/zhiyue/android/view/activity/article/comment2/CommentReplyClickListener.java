/*
 * Forwards a reply tap to the adapter's replyCallback, with the comment's id and author name.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment2;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;

/**
 * 点评论的“回复”：交给宿主开始回复这条评论
 */
class CommentReplyClickListener implements View.OnClickListener {
    final CommentListAdapter.CommentViewHolder holder;
    final ArticleComment comment;

    CommentReplyClickListener(CommentListAdapter.CommentViewHolder holder, ArticleComment comment) {
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        // With no replyCallback set, the tap does nothing.
        if (holder.adapter.replyCallback != null) {
            holder.adapter.replyCallback.onReplyClicked(comment.getId(), comment.getUserName());
        }
    }
}

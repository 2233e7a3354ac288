/*
 * Sends a like or unlike for one comment. The row's like button, count view and avatar layout are
 * handed to a LikeResultHandler, which receives the result.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment2;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.view.task.AccountRequest;

/**
 * 点评论的赞：已赞时取消（1），否则点赞（0）；结果回到 LikeResultHandler 前按钮不可点
 */
class CommentLikeClickListener implements View.OnClickListener {
    final CommentListAdapter.CommentViewHolder holder;
    final ArticleComment comment;

    CommentLikeClickListener(CommentListAdapter.CommentViewHolder holder, ArticleComment comment) {
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        // Both enabled and clickable are turned off, so repeated taps cannot send overlapping
        // requests.
        holder.likeView.setEnabled(false);
        holder.likeView.setClickable(false);
        // The button's selected state is read before the request is sent, so the action matches
        // what the user saw.
        int action = holder.likeView.isSelected() ? 1 : 0;
        new AccountRequest(holder.adapter.zhiyueModel).likeComment(comment.getId(), action,
                holder.adapter.new LikeResultHandler(comment, holder.likeView, holder.likeCountView,
                        holder.avatarLayout, action));
    }
}

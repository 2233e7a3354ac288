/*
 * Opens the commenter's profile from the row's activity, passing the comment's user id, image id
 * and name.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment2;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.view.activity.launcher.OtherUserLauncher;

/**
 * 点评论者头像、名字：打开其主页
 */
class CommentUserClickListener implements View.OnClickListener {
    final CommentListAdapter.CommentViewHolder holder;
    final ArticleComment comment;

    CommentUserClickListener(CommentListAdapter.CommentViewHolder holder, ArticleComment comment) {
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        // All values come from the comment bound when the listener was made, not from the view
        // that was clicked.
        OtherUserLauncher.startOtherUser(holder.adapter.activity, comment.getUserId(), comment.getUserImageId(),
                comment.getUserName(), false);
    }
}

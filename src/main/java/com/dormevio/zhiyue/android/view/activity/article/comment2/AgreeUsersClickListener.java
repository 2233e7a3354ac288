/*
 * Opens the liked-users dialog for one comment, using the activity and model held by the row's
 * adapter.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment2;

import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.view.activity.article.likeview.LikeListDialog;

/**
 * 点评论下的点赞头像：列出点赞的人
 */
class AgreeUsersClickListener implements View.OnClickListener {
    final CommentListAdapter.CommentViewHolder holder;
    final ArticleComment comment;

    AgreeUsersClickListener(CommentListAdapter.CommentViewHolder holder, ArticleComment comment) {
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        // A null listener makes LikeListDialog open the tapped user's page itself. The guest flag
        // is read at click time, so it follows the current login state.
        new LikeListDialog(holder.adapter.activity, holder.adapter.zhiyueModel).showUsers(comment.getAgreeUsers(),
                comment.getLikes(), ZhiyueApplication.getInstance().isGuest(), null);
    }
}

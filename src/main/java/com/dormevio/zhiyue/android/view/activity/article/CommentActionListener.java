/*
 * Likes and unlikes run the same refresh. The changed comment is written into the activity's full
 * comment list, and the list is then told its data changed so its rows redraw.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.view.activity.article.comment2.CommentListAdapter;

/**
 * 热门评论里点赞或取消赞：同一条评论在全部评论列表中也更新
 */
class CommentActionListener implements CommentListAdapter.CommentActionListener {
	final ArticleForumActivity activity;

	CommentActionListener(ArticleForumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCommentLiked(ArticleComment comment) {
		refresh(comment);
	}

	@Override
	public void onCommentUnliked(ArticleComment comment) {
		refresh(comment);
	}

	private void refresh(ArticleComment comment) {
		activity.commentList.updateComment(comment);
		activity.commentList.notifyDataChanged();
	}
}

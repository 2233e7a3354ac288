/*
 * Pull-to-refresh listener that hands every refresh to the forum activity's loadComments.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import com.dormevio.zhiyue.android.view.activity.article.comment2.CommentListAdapter2;

/**
 * 下拉刷新评论时文章也重新载入（赞数、评论数）
 */
class ArticleCommentCallback implements CommentListAdapter2.CommentListListener {
	final ArticleForumActivity activity;

	ArticleCommentCallback(ArticleForumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadComments();
	}
}

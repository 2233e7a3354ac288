/*
 * Each call marks the page as commented. When stats are loaded, it also lowers the comment count
 * by one, never below 0, and shows the new count; for example, 1 becomes 0 and 0 stays 0.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import com.dormevio.zhiyue.android.view.activity.article.comment2.CommentCallbacks;

/**
 * 抢楼帖删了一条评论：评论数减一
 */
class CommentActionCallback implements CommentCallbacks.CommentReplyListener {
	final ArticleForumNewActivity activity;

	CommentActionCallback(ArticleForumNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCommentPosted() {
		activity.commented = true;
		if (activity.stat != null) {
			activity.stat.setCommentCount(Math.max(activity.stat.getCommentCount() - 1, 0));
			activity.setCommentCount(activity.stat.getCommentCount());
		}
	}
}

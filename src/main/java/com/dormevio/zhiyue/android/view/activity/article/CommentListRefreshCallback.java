/*
 * Pull-to-refresh on the grab post's comment list calls the activity's initGrabWinners; nothing
 * else is done here.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import com.dormevio.zhiyue.android.view.activity.article.comment2.CommentListAdapter2;

/**
 * 抢楼帖下拉刷新：中奖名单也重新载入
 */
class CommentListRefreshCallback implements CommentListAdapter2.CommentListListener {
	final ArticleForumNewActivity activity;

	CommentListRefreshCallback(ArticleForumNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.initGrabWinners();
	}
}

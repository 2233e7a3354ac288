/*
 * When the full comment list refreshes, tells the hot-comment adapter to redraw so both lists show
 * the same like state.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import com.dormevio.zhiyue.android.view.activity.article.comment2.CommentListAdapter;
import com.dormevio.zhiyue.android.view.activity.article.comment2.CommentListAdapter2;

/**
 * 全部评论重新载入后，热门评论也重画（赞的状态一致）
 */
class HotCommentsLoadListener implements CommentListAdapter2.CommentListListener {
	final ArticleForumActivity activity;
	final CommentListAdapter hotAdapter;

	HotCommentsLoadListener(ArticleForumActivity activity, CommentListAdapter hotAdapter) {
		this.activity = activity;
		this.hotAdapter = hotAdapter;
	}

	@Override
	public void onRefresh() {
		hotAdapter.notifyDataSetChanged();
	}
}

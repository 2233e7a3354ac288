/*
 * Runnable that, unless the activity is finishing, runs FragmentFreePriceListener's click handling
 * with a null view.
 */
package com.dormevio.zhiyue.android.view.activity.article;

/**
 * 打开页面时要求直接评论：展开评论输入栏
 */
class ShowCommentInputTask implements Runnable {
	final ArticleForumActivity activity;

	ShowCommentInputTask(ArticleForumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.isFinishing()) {
			new FragmentFreePriceListener(activity).onClick(null);
		}
	}
}

/*
 * Opens the comment input when run by firing a ContactDeleteClickListener click with a null view;
 * nothing happens if the activity is finishing or has no comment input view.
 */
package com.dormevio.zhiyue.android.view.activity.article;

/**
 * 打开时要求直接评论：展开评论输入栏
 */
class DelayedStartRunnable implements Runnable {
	final ArticleForumNewActivity activity;

	DelayedStartRunnable(ArticleForumNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.isFinishing() && activity.commentInputView != null) {
			new ContactDeleteClickListener(activity).onClick(null);
		}
	}
}

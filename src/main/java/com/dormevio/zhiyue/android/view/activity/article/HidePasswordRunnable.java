/*
 * Hides the given layout by setting it GONE when run; the activity reference is kept but not read.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.View;

/**
 * 收起显示的暗号
 */
class HidePasswordRunnable implements Runnable {
	final ArticleForumNewActivity activity;
	final View layout;

	HidePasswordRunnable(ArticleForumNewActivity activity, View layout) {
		this.activity = activity;
		this.layout = layout;
	}

	@Override
	public void run() {
		layout.setVisibility(View.GONE);
	}
}

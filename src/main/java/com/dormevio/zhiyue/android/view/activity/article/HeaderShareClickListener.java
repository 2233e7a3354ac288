/*
 * Title-bar share button on grab posts: opens the activity's share dialog.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.View;

/**
 * 标题栏的分享：打开分享面板
 */
class HeaderShareClickListener implements View.OnClickListener {
	final ArticleForumNewActivity activity;

	HeaderShareClickListener(ArticleForumNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showShareDialog();
	}
}

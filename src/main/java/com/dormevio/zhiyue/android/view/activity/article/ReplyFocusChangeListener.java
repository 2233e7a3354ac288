/*
 * Collapses the forum comment input when the watched view gains focus; losing focus does nothing.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.View;

/**
 * 正文取得焦点：收起评论输入
 */
class ReplyFocusChangeListener implements View.OnFocusChangeListener {
	final ArticleForumActivity activity;

	ReplyFocusChangeListener(ArticleForumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.onLoadRequested();
		}
	}
}

/*
 * When the grab-post body view gains focus it calls the activity's onLoadRequested; losing focus
 * does nothing.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.View;

/**
 * 抢楼帖正文取得焦点：收起评论输入
 */
class WebViewFocusChangeListener implements View.OnFocusChangeListener {
	final ArticleForumNewActivity activity;

	WebViewFocusChangeListener(ArticleForumNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.onLoadRequested();
		}
	}
}

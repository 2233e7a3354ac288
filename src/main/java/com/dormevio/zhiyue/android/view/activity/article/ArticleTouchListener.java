/*
 * Calls the forum activity's onLoadRequested on each finger-down and returns false, so the touched
 * view still receives the event.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触到文章头部：收起评论输入；不消费事件
 */
class ArticleTouchListener implements View.OnTouchListener {
	final ArticleForumActivity activity;

	ArticleTouchListener(ArticleForumActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.onLoadRequested();
		}
		return false;
	}
}

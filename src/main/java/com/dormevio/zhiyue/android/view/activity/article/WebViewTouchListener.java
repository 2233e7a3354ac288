/*
 * Body touch handling comes entirely from HeaderTouchListener, constructed with the grab-post
 * activity.
 */
package com.dormevio.zhiyue.android.view.activity.article;

/**
 * 触到抢楼帖正文：收起评论输入；不消费事件（同 HeaderTouchListener）
 */
class WebViewTouchListener extends HeaderTouchListener {

	WebViewTouchListener(ArticleForumNewActivity activity) {
		super(activity);
	}
}

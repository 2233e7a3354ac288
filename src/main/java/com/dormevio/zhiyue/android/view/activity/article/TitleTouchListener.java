/*
 * Title touch handling comes entirely from ArticleTouchListener, constructed with the forum
 * activity.
 */
package com.dormevio.zhiyue.android.view.activity.article;

/**
 * 触到标题：收起评论输入；不消费事件（同 ArticleTouchListener）
 */
class TitleTouchListener extends ArticleTouchListener {

	TitleTouchListener(ArticleForumActivity activity) {
		super(activity);
	}
}

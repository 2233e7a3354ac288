/*
 * Inherits all touch handling from ArticleTouchListener, bound to the forum activity.
 */
package com.dormevio.zhiyue.android.view.activity.article;

/**
 * 触到正文：收起评论输入；不消费事件（同 ArticleTouchListener）
 */
class ReplyTouchListener extends ArticleTouchListener {

	ReplyTouchListener(ArticleForumActivity activity) {
		super(activity);
	}
}

/*
 * Behaves exactly as CommentInputListener, constructed with the grab-post activity.
 */
package com.dormevio.zhiyue.android.view.activity.article;

/**
 * 抢楼未开始时发出的普通评论的结果
 */
class TouchHideListener extends CommentInputListener {

	TouchHideListener(ArticleForumNewActivity activity) {
		super(activity);
	}
}

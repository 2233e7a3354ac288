/*
 * Behaves exactly like a CommentInputListener built for a grab-post activity.
 */
package com.dormevio.zhiyue.android.view.activity.article;

/**
 * 抢楼结束后发出的普通评论的结果
 */
class ContactSaveCallback extends CommentInputListener {

	ContactSaveCallback(ArticleForumNewActivity activity) {
		super(activity);
	}
}

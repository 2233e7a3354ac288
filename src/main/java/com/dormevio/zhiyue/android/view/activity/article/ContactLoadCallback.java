/*
 * Same click handling as ContactDeleteClickListener, unchanged.
 */
package com.dormevio.zhiyue.android.view.activity.article;

/**
 * 抢楼结束后点评论占位框
 */
class ContactLoadCallback extends ContactDeleteClickListener {

	ContactLoadCallback(ArticleForumNewActivity activity) {
		super(activity);
	}
}

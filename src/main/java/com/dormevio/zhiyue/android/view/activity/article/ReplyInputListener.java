/*
 * Reply result hook for the forum article page: a successful send marks the activity as commented
 * and resets its comment input, while a failed send changes nothing.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.activity.article.comment.BaseCommentInputController;

/**
 * 回复发出后：成功时回到评论文章本身
 */
class ReplyInputListener implements BaseCommentInputController.ReplyResultListener {
	final ArticleForumActivity activity;

	ReplyInputListener(ArticleForumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReplyResult(ActionMessage message, boolean success) {
		if (success) {
			activity.commented = true;
			activity.resetCommentInput();
		}
	}
}

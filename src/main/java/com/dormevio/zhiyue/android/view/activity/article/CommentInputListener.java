/*
 * One listener type serves both activities: the constructor used decides which of forum and grab
 * is set, and the other stays null.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.activity.article.comment.BaseCommentInputController;

/**
 * 评论发出后的结果：成功时评论数加一、重新载入评论并收起输入栏，失败时提示。抢楼进行中（状态 3）的结果按抢楼处理
 */
class CommentInputListener implements BaseCommentInputController.ReplyResultListener {
	final ArticleForumActivity forum;
	final ArticleForumNewActivity grab;

	CommentInputListener(ArticleForumActivity activity) {
		this.forum = activity;
		this.grab = null;
	}

	CommentInputListener(ArticleForumNewActivity activity) {
		this.forum = null;
		this.grab = activity;
	}

	@Override
	public void onReplyResult(ActionMessage message, boolean success) {
		if (grab != null && grab.article.getStatus() == 3) {
			new ContactColorWatcher(grab).onReplyResult(message, success);
			return;
		}
		// From here on, both activity types share the toast and count update.
		ArticleActivityView activity = forum != null ? forum : grab;
		if (!success) {
			// The server's message is preferred; the generic failure text is used only when there
			// is none.
			ToastUtils.showToast(activity, message != null && message.getMessage() != null ? message.getMessage()
					: activity.getString(R.string.action_fail));
			return;
		}
		ToastUtils.showToast(activity, R.string.article_comment_done);
		// Falls back to 1 when the article has no stats. Otherwise the stored count plus one is
		// written back, so 4 becomes 5.
		int count = 1;
		if (activity.getArticle().getStat() != null) {
			count = activity.getArticle().getStat().getCommentCount() + 1;
			activity.getArticle().getStat().setCommentCount(count);
		}
		// The forum page reloads its comments, then resets and hides the input; the grab page
		// reloads its list and shows the input again.
		if (forum != null) {
			forum.commented = true;
			forum.pendingCleanup = true;
			forum.setCommentCount(count);
			forum.commentList.reload();
			forum.resetCommentInput();
			forum.setCommentBoxVisible(false);
		} else {
			grab.commented = true;
			grab.setCommentCount(count);
			grab.commentListView.reload();
			grab.showCommentInput();
		}
	}
}

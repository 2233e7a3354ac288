/*
 * Points the comment input at the chosen comment. The placeholder is hidden, the voice helper and
 * orderType get the comment id, and a request is built with a "回复 name：" hint, the article id, the
 * comment id and the item id.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.View;
import com.dormevio.zhiyue.android.view.activity.article.comment.BaseCommentInputController;
import com.dormevio.zhiyue.android.view.activity.article.comment2.CommentCallbacks;

/**
 * 抢楼帖回复某条评论：收起占位框，输入栏指向这条评论（抢楼进行中不能回复）
 */
class CommentClickCallback implements CommentCallbacks.CommentClickListener {
	final ArticleForumNewActivity activity;

	CommentClickCallback(ArticleForumNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReplyClicked(String commentId, String userName) {
		if (activity.article.getStatus() == 3) {
			return;
		}
		// A null name becomes empty. A name over 10 characters keeps its first 10 plus "..", so a
		// 12-character name shows as its first 10 characters followed by "..".
		String name = userName == null ? "" : userName.length() > 10 ? userName.substring(0, 10) + ".." : userName;
		activity.fakeCommentKeyboard.setVisibility(View.GONE);
		activity.voicePostHelper.setReplyTargetId(commentId);
		activity.orderType = commentId;
		activity.commentInputView.setCommentRequest(new BaseCommentInputController.CommentRequest("回复 " + name + "：",
				activity.article.getId(), commentId, activity.article.getItemId()));
	}
}

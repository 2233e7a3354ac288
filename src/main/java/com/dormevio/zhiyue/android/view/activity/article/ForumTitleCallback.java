/*
 * Copies title edits from the comment input into the activity's title view, except while the
 * article's status is 3, when the displayed title is left unchanged.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import com.dormevio.zhiyue.android.view.activity.article.comment.CommentInputView;

class ForumTitleCallback implements CommentInputView.ForumTitleListener {
	final ArticleForumNewActivity activity;

	ForumTitleCallback(ArticleForumNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTitleChanged(String title) {
		if (activity.article.getStatus() != 3)
			activity.titleView.setText(title);
	}
}

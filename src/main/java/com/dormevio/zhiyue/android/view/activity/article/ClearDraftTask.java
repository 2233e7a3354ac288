/*
 * Removes the saved comment drafts for one article id, off the UI thread. The id is captured at
 * construction from either activity's article, so that article must already be loaded.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.os.AsyncTask;
import com.dormevio.zhiyue.android.view.activity.article.comment.CommentInputView;

/**
 * 评论已发出：丢掉这篇帖子未发送的评论草稿
 */
class ClearDraftTask extends AsyncTask<Void, Void, Void> {
	final String articleId;

	ClearDraftTask(ArticleForumActivity activity) {
		this.articleId = activity.article.getId();
	}

	ClearDraftTask(ArticleForumNewActivity activity) {
		this.articleId = activity.article.getId();
	}

	@Override
	protected Void doInBackground(Void... params) {
		CommentInputView.removeDrafts(articleId);
		return null;
	}
}

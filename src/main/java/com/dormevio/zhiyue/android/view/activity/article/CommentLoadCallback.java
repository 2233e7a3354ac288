/*
 * Loader callback for the forum page. onBegin hides the retry view and shows loading text. handle
 * does nothing if the page is finishing. On a null article it clears the state text and shows
 * retry; otherwise it copies the article, its stat, user stat and creator into the activity and
 * the card, then calls setArticleData.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.View;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.view.task.ArticleLoader;

/**
 * 整篇帖子载入后绑定到页面；失败时显示重试
 */
class CommentLoadCallback implements ArticleLoader.ActionCallback<Article> {
	final ArticleForumActivity activity;

	CommentLoadCallback(ArticleForumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBegin() {
		activity.loadFailedView.setStatus(View.GONE, false);
		activity.setCommentState(activity.getString(com.dormevio.zhiyue.android.R.string.article_loading));
	}

	@Override
	public void handle(Exception e, Article article, int order) {
		if (activity.isFinishing()) {
			return;
		}
		if (article == null) {
			activity.setCommentState("");
			activity.loadFailedView.setStatus(View.VISIBLE, true);
			return;
		}
		activity.article = article;
		activity.articleData.setArticle(article);
		activity.articleStat = article.getStat();
		activity.userStat = article.getUserStat();
		activity.creator = article.getCreator();
		activity.setArticleData(null);
	}
}

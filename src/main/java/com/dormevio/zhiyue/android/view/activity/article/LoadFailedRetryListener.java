/*
 * Retries a failed load. For forum posts a click reloads the comments. For grab posts a click
 * reloads the article with this object as callback, and handle swaps in the new article or shows
 * the failure notice again. onBegin and handle use only grab.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.View;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.view.task.ArticleLoader;

/**
 * 点载入失败提示：重新载入帖子
 */
class LoadFailedRetryListener implements View.OnClickListener, ArticleLoader.ActionCallback<Article> {
	final ArticleForumActivity forum;
	final ArticleForumNewActivity grab;

	LoadFailedRetryListener(ArticleForumActivity activity) {
		this.forum = activity;
		this.grab = null;
	}

	LoadFailedRetryListener(ArticleForumNewActivity activity) {
		this.forum = null;
		this.grab = activity;
	}

	@Override
	public void onClick(View v) {
		if (forum != null) {
			forum.loadComments();
		} else {
			grab.commentService.load(grab.article.getItemId(), true, 0, this);
		}
	}

	@Override
	public void onBegin() {
		// The failure notice is hidden as soon as the reload starts.
		grab.loadFailedView.setState(View.GONE, false);
	}

	@Override
	public void handle(Exception e, Article article, int order) {
		// A null article means the load failed, so the notice comes back and can be clicked again.
		if (article == null) {
			grab.loadFailedView.setState(View.VISIBLE, true);
			return;
		}
		// The article, its stat and its user stat are replaced before the content is rebound and
		// the header redrawn, so both use the new data.
		grab.article = article;
		grab.articleData.setArticle(article);
		grab.stat = article.getStat();
		grab.userStat = article.getUserStat();
		grab.contentView.bind(article, article.getContent());
		grab.fillHeader();
	}
}

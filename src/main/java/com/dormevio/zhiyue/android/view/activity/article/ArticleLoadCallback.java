/*
 * Receives the outcome of an article load and applies it to the article screen. onBegin puts the
 * article view into its loading state, and handle passes straight to handleResult, which clears
 * that state and then either reports the failure or stores and shows the new article.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.view.task.ArticleLoader;

class ArticleLoadCallback implements ArticleLoader.ActionCallback<Article> {
	final ArticleActivityBase activity;

	ArticleLoadCallback(ArticleActivityBase activity) {
		this.activity = activity;
	}

	@Override
	public void handle(Exception ex, Article article, int requestCode) {
		handleResult(ex, article, requestCode);
	}

	@Override
	public void onBegin() {
		activity.articleView.setLoading(true);
	}

	public void handleResult(Exception ex, Article arti, int requestCode) {
		// Returns early once the activity is finishing, so no view or data changes reach a screen
		// that is closing.
		if (activity.getActivity().isFinishing())
			return;
		
		activity.articleView.setLoading(false);

		Article article = arti;
		if (ex != null) {
			activity.showError(ex.getMessage());
		} else if (article == null) {
			activity.showMessage(R.string.load_data_failed);
		} else {

			// When an article is already held, its pin is copied onto the freshly loaded one
			// before it is replaced, so a reload keeps that value.
			if (activity.articleData.getArticle() != null)
				article.setPin(activity.articleData.getArticle().getPin());

			activity.articleData.setArticle(article);
			activity.articleView.showArticle(article,
					article.getContent());
		}
	}
}

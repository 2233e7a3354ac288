package com.dormevio.zhiyue.android.model.manager;

import com.dormevio.zhiyue.android.api.client.exception.NetworkUnusableException;
import com.dormevio.zhiyue.android.model.meta.article.Article;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The articles the signed-in user liked or starred in this session, newest first, one per item
 * id.
 */
public class MyLikedManager {
	final UserManager userManager;
	final ArticleManager articleManager;
	final CardMetaBuilder cardMetaBuilder;
	final boolean needSummary;
	final List<Article> liked = new ArrayList<Article>();

	public MyLikedManager(UserManager userManager, ArticleManager articleManager,
			CardMetaBuilder cardMetaBuilder, boolean needSummary) {
		this.userManager = userManager;
		this.articleManager = articleManager;
		this.cardMetaBuilder = cardMetaBuilder;
		this.needSummary = needSummary;
	}

	public synchronized List<Article> getLikedArticles() {
		return new ArrayList<Article>(liked);
	}

	/**
	 * A second like of the same item moves it to the top.
	 */
	public synchronized void likeArticle(Article article) throws NetworkUnusableException, IOException {
		cancelLikeArticle(article.getItemId());
		liked.add(0, article);
	}

	public synchronized void cancelLikeArticle(String itemId) {
		for (Iterator<Article> it = liked.iterator(); it.hasNext();)
			if (itemId != null && itemId.equals(it.next().getItemId()))
				it.remove();
	}

	public synchronized void clear() {
		liked.clear();
	}
}

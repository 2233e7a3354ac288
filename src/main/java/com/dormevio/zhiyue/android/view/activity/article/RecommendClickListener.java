/*
 * Opens a recommended post by its id through ArticleLauncher.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.View;
import com.dormevio.zhiyue.android.api.model.meta.ArticleRecommend;
import com.dormevio.zhiyue.android.utils.ArticleLauncher;

/**
 * 推荐帖子：打开它
 */
class RecommendClickListener implements View.OnClickListener {
	final ArticleForumActivity activity;
	final ArticleRecommend item;

	RecommendClickListener(ArticleForumActivity activity, ArticleRecommend item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		new ArticleLauncher(activity).openArticle(item.getId());
	}
}

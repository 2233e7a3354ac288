/*
 * Opens articles from a message list: for each request it builds a new ArticleLauncher on the
 * stored activity and forwards the arguments unchanged.
 */
package com.dormevio.zhiyue.android.utils;

import android.app.Activity;

/** 消息列表里打开文章 */
public class ArticleViewHelper {
	final Activity activity;
	/** 推送开关，打开文章时不影响 */
	final boolean pushEnabled;

	public ArticleViewHelper(Activity activity, boolean pushEnabled) {
		this.activity = activity;
		this.pushEnabled = pushEnabled;
	}

	public void openArticle(String articleId, boolean showInput, int launchSource) {
		new ArticleLauncher(activity).openArticle(articleId, showInput, launchSource);
	}

	/** 八卦快报里的一条：文章页按 TABLOID_ITEM_ID 定位 */
	public void openTabloidArticle(String tabloidItemId, String articleId) {
		new ArticleLauncher(activity).openTabloidArticle(tabloidItemId, articleId);
	}
}

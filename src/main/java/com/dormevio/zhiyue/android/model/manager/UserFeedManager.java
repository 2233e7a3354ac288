/*
 * Holds one VoUserFeeds under the instance lock. setUserFeed replaces it outright, while
 * ifNullThenSetUserFeed fills it only while it is empty, so a feed already loaded is never
 * overwritten by the startup copy.
 */
package com.dormevio.zhiyue.android.model.manager;

import com.dormevio.zhiyue.android.api.model.meta.VoUserFeeds;
import com.dormevio.zhiyue.android.model.transform.ArticleAbstractTransform;
import com.dormevio.zhiyue.android.model.transform.HtmlParserImpl;

/**
 * The signed-in user's feed as last loaded; the one the startup carries is taken only while none
 * is kept.
 */
public class UserFeedManager {
	final AppClipManager appClipManager;
	final ClipManager clipManager;
	final ArticleManager articleManager;
	final ArticleAbstractTransform articleAbstractTransform;
	final HtmlParserImpl htmlParserImpl;
	final int maxArticleImageWidth;
	final boolean needSummary;
	/**
	 * Null until one of the setters runs, so getUserFeed can return null before then.
	 */
	VoUserFeeds userFeed;

	public UserFeedManager(AppClipManager appClipManager, ClipManager clipManager,
			ArticleManager articleManager, ArticleAbstractTransform articleAbstractTransform,
			HtmlParserImpl htmlParserImpl, int maxArticleImageWidth, boolean needSummary) {
		this.appClipManager = appClipManager;
		this.clipManager = clipManager;
		this.articleManager = articleManager;
		this.articleAbstractTransform = articleAbstractTransform;
		this.htmlParserImpl = htmlParserImpl;
		this.maxArticleImageWidth = maxArticleImageWidth;
		this.needSummary = needSummary;
	}

	public synchronized VoUserFeeds getUserFeed() {
		return userFeed;
	}

	public synchronized void setUserFeed(VoUserFeeds userFeed) {
		this.userFeed = userFeed;
	}

	/**
	 * The check and the write sit in one synchronized method, so two racing callers cannot both
	 * see null; the first caller's feed stays.
	 */
	public synchronized void ifNullThenSetUserFeed(VoUserFeeds userFeed) {
		if (this.userFeed == null)
			this.userFeed = userFeed;
	}
}

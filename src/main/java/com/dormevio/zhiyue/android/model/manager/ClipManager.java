package com.dormevio.zhiyue.android.model.manager;

import com.dormevio.zhiyue.android.api.model.meta.MixFeedBvo;
import com.dormevio.zhiyue.android.model.transform.ArticleAbstractTransform;
import com.dormevio.zhiyue.android.model.transform.HtmlParserImpl;
import com.dormevio.zhiyue.android.utils.StringUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Keeps the loaded feed of each clip (column) in memory, one per clip, tag, filter and sort, so
 * going back to a clip shows it without reloading. invalidData drops entries so they load again.
 */
public class ClipManager {
	final ArticleManager articleManager;
	final UserManager userManager;
	final AppCountsManager appCountsManager;
	final AppClipManager appClipManager;
	final ArticleAbstractTransform articleAbstractTransform;
	final HtmlParserImpl htmlParserImpl;
	final int maxArticleImageWidth;

	final Map<String, MixFeedBvo> feeds = new TreeMap<String, MixFeedBvo>();

	public ClipManager(ArticleManager articleManager, UserManager userManager,
			AppCountsManager appCountsManager, AppClipManager appClipManager,
			ArticleAbstractTransform articleAbstractTransform, HtmlParserImpl htmlParserImpl,
			int maxArticleImageWidth) {
		this.articleManager = articleManager;
		this.userManager = userManager;
		this.appCountsManager = appCountsManager;
		this.appClipManager = appClipManager;
		this.articleAbstractTransform = articleAbstractTransform;
		this.htmlParserImpl = htmlParserImpl;
		this.maxArticleImageWidth = maxArticleImageWidth;
	}

	private static String part(String s) {
		return s == null ? "" : s;
	}

	private static String key(String clipId, String tag, String filter, String sort) {
		return part(clipId) + "\n" + part(tag) + "\n" + part(filter) + "\n" + part(sort);
	}

	public synchronized MixFeedBvo getFeed(String clipId, String tag, String filter, String sort) {
		return feeds.get(key(clipId, tag, filter, sort));
	}

	public synchronized void putFeed(String clipId, String tag, String filter, String sort, MixFeedBvo feed) {
		feeds.put(key(clipId, tag, filter, sort), feed);
	}

	/**
	 * Drops the clip's entries that match every non-null part; invalidData(id, null, null, null)
	 * drops all of the clip.
	 */
	public synchronized void invalidData(String clipId, String tag, String filter, String sort) {
		for (Iterator<String> it = feeds.keySet().iterator(); it.hasNext();) {
			String[] k = it.next().split("\n", -1);
			if (k[0].equals(part(clipId)) && (tag == null || k[1].equals(tag))
					&& (filter == null || k[2].equals(filter)) && (sort == null || k[3].equals(sort)))
				it.remove();
		}
	}

	/**
	 * Drops the clip's entries that have a tag exactly when withTag, and a filter exactly when
	 * withFilter, e.g. (id, true, false) drops the tagged, unfiltered lists.
	 */
	public synchronized void invalidData(String clipId, boolean withTag, boolean withFilter) {
		for (Iterator<String> it = feeds.keySet().iterator(); it.hasNext();) {
			String[] k = it.next().split("\n", -1);
			if (k[0].equals(part(clipId)) && StringUtils.isNotBlank(k[1]) == withTag
					&& StringUtils.isNotBlank(k[2]) == withFilter)
				it.remove();
		}
	}
}

package com.dormevio.zhiyue.android.model.manager;

import com.dormevio.zhiyue.android.api.model.meta.ContribWithUserBvo;
import com.dormevio.zhiyue.android.model.meta.contrib.ContribList;
import com.dormevio.zhiyue.android.model.transform.HtmlParserImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * The community contribution lists kept in memory, one per contribution type or scope, keyed by
 * its name (so scope ALL and a type ALL share one list).
 */
public class ContribManagers {
	final HtmlParserImpl htmlParserImpl;
	final int maxArticleImageWidth;
	final Map<String, ContribList> lists = new HashMap<String, ContribList>();

	public ContribManagers(HtmlParserImpl htmlParserImpl, int maxArticleImageWidth) {
		this.htmlParserImpl = htmlParserImpl;
		this.maxArticleImageWidth = maxArticleImageWidth;
	}

	/**
	 * Null when nothing is kept for the type.
	 */
	public synchronized ContribList getContribList(Enum<?> type) {
		return type == null ? null : lists.get(type.name());
	}

	public synchronized void setContribList(Enum<?> type, ContribList list) {
		if (type != null)
			lists.put(type.name(), list);
	}

	/**
	 * Keeps the list only when none is kept yet, e.g. the startup's list never replaces a loaded
	 * one.
	 */
	public synchronized void ifNullThenSet(Enum<?> type, ContribList list) {
		if (type != null && lists.get(type.name()) == null)
			lists.put(type.name(), list);
	}

	/**
	 * Builds the list of a server answer with the article parser and image width.
	 */
	public ContribList build(ContribWithUserBvo bvo) {
		return new ContribList(bvo, htmlParserImpl, maxArticleImageWidth);
	}

	public synchronized void clear() {
		lists.clear();
	}
}

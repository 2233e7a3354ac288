/*
 * Holds one page of VoArticleDetail articles together with a next cursor, and only the cursor can
 * be reset.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClipItemPage implements Serializable {

	private List<VoArticleDetail> articles;
	private String next;

	public List<VoArticleDetail> getArticles() { return articles; }
	public String getNext() { return next; }
	public void setNext(String next) { this.next = next; }

	/**
	 * The constructor creates an empty list, so a freshly constructed page returns an empty list
	 * rather than null.
	 */
	public ClipItemPage() {
		articles = new ArrayList<VoArticleDetail>();
	}

	public static enum ClipType {
		clip, tag, array, user
	}
}

/*
 * Holds an article's int counters together with the VoArticleDetail they belong to. MixFeedItemBvo
 * uses this type as its article payload and reads getArticle for portal dispatch and link ids.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;

public class ArticleStatBvo implements Serializable {

	private int views;
	private int likes;
	private int shares;
	private int comments;
	private int subscribe;
	private int agrees;
	private VoArticleDetail article;

	public int getViews() { return views; }
	public int getLikes() { return likes; }
	public int getShares() { return shares; }
	public int getComments() { return comments; }
	public int getSubscribe() { return subscribe; }
	public int getAgrees() { return agrees; }
	/**
	 * agrees is the only writable counter, so a caller can adjust it locally after an agree.
	 */
	public void setAgrees(int agrees) { this.agrees = agrees; }
	public VoArticleDetail getArticle() { return article; }
}

/*
 * Mutable counters for shares, comments and agrees; the no-argument constructor starts all three
 * at 0.
 */
package com.dormevio.zhiyue.android.model.meta.article;

import java.io.Serializable;

/**
 * Counters of an article.
 */
public class ArticleStat implements Serializable {

	private int shareCount;
	private int commentCount;
	private int agrees;

	public ArticleStat() {
	}

	/**
	 * For example, ArticleStat(10, 5, 3, 7, 0, 2) gives shareCount 3, commentCount 7 and agrees 2.
	 */
	public ArticleStat(int views, int likes, int shares, int comments, int subscribe, int agrees) {
		this.shareCount = shares;
		this.commentCount = comments;
		this.agrees = agrees;
	}

	public int getShareCount() {
		return shareCount;
	}

	public void setShareCount(int shareCount) {
		this.shareCount = shareCount;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public int getAgrees() {
		return agrees;
	}

	public void setAgrees(int agrees) {
		this.agrees = agrees;
	}
}

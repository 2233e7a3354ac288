/*
 * A read-only summary of a recommended article: its id, title and image id, plus an ArticleStatBvo
 * of counters that is null when absent.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;

public class ArticleRecommend implements Serializable {

	private String id;
	private String title;
	private String imageId;
	private ArticleStatBvo stat;

	public String getId() { return id; }
	public String getTitle() { return title; }
	public String getImageId() { return imageId; }
	public ArticleStatBvo getStat() { return stat; }
}

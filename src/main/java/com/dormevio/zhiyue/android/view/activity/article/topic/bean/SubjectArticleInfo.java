/*
 * A serializable id and title pair, readable only through getters.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic.bean;

import java.io.Serializable;

public class SubjectArticleInfo implements Serializable {

	private String id;
	private String title;

	public String getId() { return id; }
	public String getTitle() { return title; }
}

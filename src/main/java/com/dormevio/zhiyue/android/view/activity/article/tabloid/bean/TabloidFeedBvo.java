/*
 * A serializable holder whose title and content are only read; nothing in the class assigns them.
 */
package com.dormevio.zhiyue.android.view.activity.article.tabloid.bean;

import java.io.Serializable;

public class TabloidFeedBvo implements Serializable {
	private String title;
	private String content;

	public String getTitle() { return title; }
	public String getContent() { return content; }

}

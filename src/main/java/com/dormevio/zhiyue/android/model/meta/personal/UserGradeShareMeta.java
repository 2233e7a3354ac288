/*
 * Read-only set of five strings (title, text, url, image and level name), exposed only by getters;
 * nothing in this class assigns them, so they start null.
 */
package com.dormevio.zhiyue.android.model.meta.personal;

import java.io.Serializable;

public class UserGradeShareMeta implements Serializable {

	private String title;
	private String text;
	private String url;
	private String image;
	private String levelName;

	public String getTitle() { return title; }
	public String getText() { return text; }
	public String getUrl() { return url; }
	public String getImage() { return image; }
	public String getLevelName() { return levelName; }
}

/*
 * One topic as a serializable record of id, title, image id and two counts, readable only through
 * getters; TopicOpener uses the id.
 */
package com.dormevio.zhiyue.android.view.activity.article.topic.bean;

import java.io.Serializable;

public class TopicListBean implements Serializable {

	private String id;
	private String title;
	private String imageId;
	private int actionCount;
	private int dynamicCount;

	public String getId() { return id; }
	public String getTitle() { return title; }
	public String getImageId() { return imageId; }
	public int getActionCount() { return actionCount; }
	public int getDynamicCount() { return dynamicCount; }
}

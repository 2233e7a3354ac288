/*
 * A title with a long time value, exposed through getters only.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;

public class TopicFeedBvo implements Serializable {
	private String title;
	private long time;

	public String getTitle() { return title; }
	public long getTime() { return time; }

}

/*
 * Holds only a read-only title; typeSwitch passes it to onSubject for items of type subject.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;

public class FeedTopicBvo implements Serializable {
	private String title;

	public String getTitle() { return title; }

}

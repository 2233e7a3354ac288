/*
 * Carries read-only tracking data for one feed item: a feed id, a position, a ref, a params
 * string, a request id and an optional RefTravel with a travel id and title.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;

public class FeedInfoBvo implements Serializable {

	private String feedId;
	/**
	 * position defaults to 0, so an absent value reads the same as position 0.
	 */
	private int position;
	private String ref;
	private String params;
	private String requestId;
	private RefTravel refTravel;

	public String getFeedId() { return feedId; }
	public int getPosition() { return position; }
	public String getRef() { return ref; }
	public String getParams() { return params; }
	public String getRequestId() { return requestId; }
	public RefTravel getRefTravel() { return refTravel; }

	public static class RefTravel implements Serializable {
		private String travelId;
		private String title;

		public String getTravelId() { return travelId; }
		public String getTitle() { return title; }
	}
}

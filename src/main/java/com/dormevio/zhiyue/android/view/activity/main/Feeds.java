package com.dormevio.zhiyue.android.view.activity.main;

/**
 * What a column list shows: a clip's feed, the home feed, the liked articles, or one of the
 * member's own lists (likes, comments, posts).
 */
public interface Feeds {

	enum FeedType {
		CLIP_FEED, USER_FEED, MYLIKE_FEED, CUTT_USER_DATA_LIKE, CUTT_USER_DATA_COMMENT, CUTT_USER_DATA_POST
	}
}

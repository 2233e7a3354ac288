package com.dormevio.zhiyue.android.view.activity.main;

/**
 * The feed kinds of a clip list under the names the shop lists use.
 */
public interface ClipFeed {

	interface FeedSource {
		Feeds.FeedType CLIP_FEED = Feeds.FeedType.CLIP_FEED;
		Feeds.FeedType MYLIKE_FEED = Feeds.FeedType.MYLIKE_FEED;
	}
}

/*
 * Grab-post voice listener: after a voice comment is posted it marks the grab activity as
 * commented and reloads its commentListView.
 */
package com.dormevio.zhiyue.android.view.activity.article;

/**
 * 抢楼帖的语音评论
 */
class VoicePostCallback extends VoicePostListener {

	VoicePostCallback(ArticleForumNewActivity activity) {
		super(activity);
	}

	@Override
	void onPosted() {
		ArticleForumNewActivity grab = (ArticleForumNewActivity) activity;
		grab.commented = true;
		grab.commentListView.reload();
	}
}

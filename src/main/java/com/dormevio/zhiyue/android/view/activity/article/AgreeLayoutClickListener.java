/*
 * Opens the list of users who liked the article. A tap on one of them opens that user's profile.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.View;
import com.dormevio.zhiyue.android.api.model.meta.AgreeUser;
import com.dormevio.zhiyue.android.view.activity.article.likeview.LikeListDialog;
import com.dormevio.zhiyue.android.view.activity.launcher.OtherUserLauncher;

/**
 * 点赞人一栏：列出点赞的人，点某人打开其主页
 */
class AgreeLayoutClickListener implements View.OnClickListener, LikeListDialog.LikeListListener {
	final ArticleActivityView activity;

	AgreeLayoutClickListener(ArticleActivityView activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// This object is passed as the list's listener, so taps in the list come back to
		// onUserClick().
		activity.showLikeList(this);
	}

	@Override
	public void onUserClick(AgreeUser user) {
		// The name is passed empty; only the id and avatar come from the liked user.
		OtherUserLauncher.startOtherUser(activity, user.getUserId(), user.getAvatar(), "", false);
	}
}

/*
 * Opens the author's profile page from the header card. The creator is copied from the activity
 * when the listener is built, so a creator assigned later is not seen, and a null creator makes
 * clicks do nothing.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.View;
import com.dormevio.zhiyue.android.api.model.meta.UserInfo;
import com.dormevio.zhiyue.android.view.activity.launcher.OtherUserLauncher;

/**
 * 头部作者卡片：打开作者主页
 */
class UserInfoClickListener implements View.OnClickListener {
	final ArticleActivityView activity;
	final UserInfo creator;

	UserInfoClickListener(ArticleForumActivity activity) {
		this.activity = activity;
		this.creator = activity.creator;
	}

	UserInfoClickListener(ArticleForumNewActivity activity) {
		this.activity = activity;
		this.creator = activity.creator;
	}

	@Override
	public void onClick(View v) {
		if (creator != null) {
			OtherUserLauncher.startOtherUser(activity, creator.getUserId(), creator.getAvatar(), creator.getName(), false);
		}
	}
}

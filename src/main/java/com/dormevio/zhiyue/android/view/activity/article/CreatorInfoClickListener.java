/*
 * Opens the creator's profile from the grab-post header, passing the creator's user id, avatar and
 * name. It does nothing while creator is null.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.View;
import com.dormevio.zhiyue.android.view.activity.launcher.OtherUserLauncher;

/**
 * 抢楼帖头部作者卡片：打开作者主页
 */
class CreatorInfoClickListener implements View.OnClickListener {
	final ArticleForumNewActivity activity;

	CreatorInfoClickListener(ArticleForumNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.creator != null) {
			OtherUserLauncher.startOtherUser(activity, activity.creator.getUserId(), activity.creator.getAvatar(),
					activity.creator.getName(), false);
		}
	}
}

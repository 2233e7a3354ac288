/*
 * Opens the profile of the article's creator when the author card at the page end is tapped.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.View;
import com.dormevio.zhiyue.android.view.activity.launcher.OtherUserLauncher;

/**
 * 页尾作者卡片：打开作者主页
 */
class AdminInfoClickListener implements View.OnClickListener {
	final ArticleForumActivity activity;

	AdminInfoClickListener(ArticleForumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Before the creator is known, a tap does nothing.
		if (activity.creator != null) {
			OtherUserLauncher.startOtherUser(activity, activity.creator.getUserId(), activity.creator.getAvatar(),
					activity.creator.getName(), false);
		}
	}
}

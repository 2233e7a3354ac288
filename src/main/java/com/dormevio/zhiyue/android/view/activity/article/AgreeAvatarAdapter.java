/*
 * Avatar grid of the users who liked the article, shown at its head.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.app.Activity;

/**
 * 文章头部点赞人的头像格子
 */
class AgreeAvatarAdapter extends LikedUsersAdapter {

	AgreeAvatarAdapter(Activity activity) {
		super(activity);
	}
}

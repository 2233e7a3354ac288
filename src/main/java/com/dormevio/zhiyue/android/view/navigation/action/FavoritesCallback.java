/*
 * Callback for a member load: on success it opens the member's liked feed, and on failure it
 * starts sign-in for a result.
 */
package com.dormevio.zhiyue.android.view.navigation.action;

import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import com.dormevio.zhiyue.android.view.task.UserInfoLoadTask;

/**
 * Opens the member's liked articles once the member is loaded; otherwise sign-in opens.
 */
class FavoritesCallback implements UserInfoLoadTask.ActionCallback {

	final NavigationHandlerImpl navigator;

	FavoritesCallback(NavigationHandlerImpl navigator) {
		this.navigator = navigator;
	}

	@Override
	public void onSuccess(Object result) {
		navigator.openMyLikeFeed(null, true);
	}

	@Override
	public void onFailure(Object result) {
		// The sign-in result comes back to the activity under clipRequestCode.
		VipLoginActivity.startForResult(navigator.activity, navigator.clipRequestCode);
	}
}

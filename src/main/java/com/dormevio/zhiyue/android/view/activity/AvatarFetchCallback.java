package com.dormevio.zhiyue.android.view.activity;

import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * Member-only apps: a known member goes on loading; otherwise the login is opened (request 1),
 * whose result resumes or reloads the splash.
 */
class AvatarFetchCallback implements ActionTask.ActionCallback<User> {

	final SplashActivityBase activity;

	AvatarFetchCallback(SplashActivityBase activity) {
		this.activity = activity;
	}

	@Override
	public void onBegin() {
	}

	@Override
	public void handle(Exception e, User user, int what) {
		if (activity.isFinishing())
			return;
		if (user != null && !user.isAnonymous()) {
			activity.loadData();
		} else {
			VipLoginActivity.startForResult(activity, 1);
		}
	}
}

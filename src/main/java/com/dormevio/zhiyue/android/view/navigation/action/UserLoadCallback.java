package com.dormevio.zhiyue.android.view.navigation.action;

import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * The member loaded for the navigation bar: the bar shows it.
 */
class UserLoadCallback implements ActionTask.Callback<User> {

	final NavigationBar bar;

	UserLoadCallback(NavigationBar bar) {
		this.bar = bar;
	}

	@Override
	public void handle(Exception e, User user, int what) {
		if (e == null && user != null)
			bar.refreshUser();
	}
}

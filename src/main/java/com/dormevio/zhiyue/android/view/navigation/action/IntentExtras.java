package com.dormevio.zhiyue.android.view.navigation.action;

import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * The member loaded for the vertical navigation bar: its avatar button shows it.
 */
class IntentExtras implements ActionTask.Callback<User> {

	final VerticalNavigationBar bar;

	IntentExtras(VerticalNavigationBar bar) {
		this.bar = bar;
	}

	@Override
	public void handle(Exception e, User user, int what) {
		if (e == null && user != null)
			bar.refreshAvatar();
	}
}

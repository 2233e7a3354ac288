package com.dormevio.zhiyue.android.view.navigation;

import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * The member has been loaded: the side menu shows it, the district menu reloads its feed for a
 * member other than the one it showed.
 */
class UserLoadCallback implements ActionTask.Callback<User> {

	final MainMenuController menu;
	final DistrictMenuController district;

	UserLoadCallback(MainMenuController menu) {
		this.menu = menu;
		this.district = null;
	}

	UserLoadCallback(DistrictMenuController district) {
		this.menu = null;
		this.district = district;
	}

	@Override
	public void handle(Exception e, User user, int what) {
		if (e != null || user == null)
			return;
		if (menu != null) {
			menu.bindUserInfo();
		} else if (district.isLoaded() && !StringUtils.equals(user.getUserId(), district.currentUserId)) {
			district.currentUserId = user.getUserId();
			district.loadFeed(true);
		}
	}
}

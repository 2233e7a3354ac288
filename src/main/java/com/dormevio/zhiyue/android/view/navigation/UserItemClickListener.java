package com.dormevio.zhiyue.android.view.navigation;

import android.view.View;

/**
 * The member at the top of the menu: sign-in for an anonymous user, else the member center.
 */
class UserItemClickListener implements View.OnClickListener {

	final MainMenuController controller;

	UserItemClickListener(MainMenuController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		if (controller.isUserAnonymous())
			controller.navigationCallback.openVipLogin();
		else
			controller.navigationCallback.openVipCenter(null);
	}
}

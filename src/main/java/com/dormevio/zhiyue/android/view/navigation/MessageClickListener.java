package com.dormevio.zhiyue.android.view.navigation;

import android.view.View;

/**
 * The district menu's message entry opens the message center.
 */
class MessageClickListener implements View.OnClickListener {

	final DistrictMenuController controller;

	MessageClickListener(DistrictMenuController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		controller.openMessageCenter();
	}
}

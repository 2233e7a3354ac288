package com.dormevio.zhiyue.android.view.activity.main;

import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;

/**
 * Offers something in the second-hand column: a signed-in member opens the compose screen,
 * anyone else signs in first (requestSecondHandDraftC opens it afterwards).
 */
class SecondHandPostListener implements View.OnClickListener {

	final MainController controller;
	final ZhiyueApplication app;

	SecondHandPostListener(MainController controller, ZhiyueApplication app) {
		this.controller = controller;
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		if (app.getModel().isUserAnonymous())
			VipLoginActivity.startForResult(controller.getActivity(), controller.requestSecondHandDraftC);
		else
			controller.showSecondHandDraft();
	}
}

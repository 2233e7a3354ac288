/*
 * In portal mode, a tap resets the application to its default app, then opens AppSquareActivity
 * from the controller's activity and finishes that activity.
 */
package com.dormevio.zhiyue.android.view.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.activity.square.AppSquareActivity;

/**
 * In portal mode, goes from the app shown back to the portal's app square.
 */
class AppHomeClickListener implements View.OnClickListener {

	final MainController controller;
	final ZhiyueApplication app;

	AppHomeClickListener(MainController controller, ZhiyueApplication app) {
		this.controller = controller;
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		Activity activity = controller.getActivity();
		// The reset runs before the square is started, so the application has already switched
		// apps when the square is created.
		app.resetToDefaultApp();
		Intent intent = new Intent(activity, AppSquareActivity.class);
		// CLEAR_TOP together with SINGLE_TOP reuses an AppSquareActivity already on the back stack
		// and drops the activities above it, instead of stacking a second square.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
		activity.finish();
	}
}

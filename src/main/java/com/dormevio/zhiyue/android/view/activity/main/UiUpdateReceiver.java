package com.dormevio.zhiyue.android.view.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A post changed in the background (posted, deleted): the forum list shown is refreshed.
 */
class UiUpdateReceiver extends BroadcastReceiver {

	final MainController controller;

	UiUpdateReceiver(MainController controller) {
		this.controller = controller;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ColumnController current = controller.getCurrentController();
		if (current != null)
			current.refreshList();
	}
}

package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * When the server did not take the HMS token, pushes cannot come through HMS, so the other push
 * channels are started as when no token came.
 */
class HuaWeiCommitCallback implements ActionTask.ActionCallback<ActionMessage> {

	final HuaWeiPushBroadcastReceiver receiver;

	HuaWeiCommitCallback(HuaWeiPushBroadcastReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onBegin() {
	}

	@Override
	public void handle(Exception e, ActionMessage result, int what) {
		if (e != null) {
			Logger.d("HuaWeiPushBroadcastReceiver", "commit token failed: " + e.getMessage());
			ZhiyueApplication.appInstance.initAllPushes();
		}
	}
}

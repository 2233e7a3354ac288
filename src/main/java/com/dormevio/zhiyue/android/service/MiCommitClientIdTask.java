package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.model.ZhiyueModel;

/**
 * Sends the MiPush regId to the server.
 */
class MiCommitClientIdTask extends ClientIdTask {

	MiCommitClientIdTask(MiPushBroadcastReceiver owner, ZhiyueModel model, String cid) {
		super("xiaomi", model, cid);
	}
}

package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.model.ZhiyueModel;

/**
 * Sends the client id of a Getui broadcast to the server.
 */
class MessageCommitClientIdTask extends ClientIdTask {

	MessageCommitClientIdTask(MessageBroadcastReceiver owner, ZhiyueModel model, String cid) {
		super("getui", model, cid);
	}
}

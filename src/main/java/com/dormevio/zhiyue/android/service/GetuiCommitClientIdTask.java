package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.model.ZhiyueModel;

/**
 * Sends the Getui client id to the server.
 */
class GetuiCommitClientIdTask extends ClientIdTask {

	GetuiCommitClientIdTask(GetuiPushMessageService owner, ZhiyueModel model, String cid) {
		super("getui", model, cid);
	}
}

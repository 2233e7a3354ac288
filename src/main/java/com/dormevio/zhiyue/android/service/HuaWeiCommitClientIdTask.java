package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.model.ZhiyueModel;

/**
 * Sends the HMS token to the server.
 */
class HuaWeiCommitClientIdTask extends ClientIdTask {

	HuaWeiCommitClientIdTask(HuaWeiPushBroadcastReceiver owner, ZhiyueModel model, String cid) {
		super("huawei", model, cid);
	}
}

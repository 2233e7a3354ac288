package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.model.ZhiyueModel;

/**
 * Sends the Baidu channel id to the server.
 */
class BaiduCommitClientIdTask extends ClientIdTask {

	BaiduCommitClientIdTask(BaiduMessageBroadcastReceiver owner, ZhiyueModel model, String cid) {
		super("baidu", model, cid);
	}
}

package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * Sends a push channel's client id (or token) to the server in the background; once sent,
 * notifications may be posted.
 */
abstract class ClientIdTask extends ActionTask<ActionMessage> {

	final String devType;
	final ZhiyueModel model;
	final String clientId;

	ClientIdTask(String devType, ZhiyueModel model, String clientId) {
		this.devType = devType;
		this.model = model;
		this.clientId = clientId;
	}

	@Override
	protected ActionMessage doAction() throws Exception {
		ActionMessage message = model.commitToken(devType, clientId);
		ZhiyueApplication.getInstance().setClientIdReady(true);
		return message;
	}
}

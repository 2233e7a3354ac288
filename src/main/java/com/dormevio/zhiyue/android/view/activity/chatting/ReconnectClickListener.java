package com.dormevio.zhiyue.android.view.activity.chatting;

import android.view.View;

import com.dormevio.zhiyue.android.api.model.meta.VoActionResult;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * The reconnect bar: asks the server for a new IM token; ReconnectCallback shows the outcome.
 */
class ReconnectClickListener implements View.OnClickListener {

	final ChattingHeaderFragment fragment;

	ReconnectClickListener(ChattingHeaderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onClick(View v) {
		new ActionTask<VoActionResult>() {
			@Override
			protected VoActionResult doAction() throws Exception {
				return fragment.zhiyueModel.updateUserImToken();
			}
		}.setCallback(new ReconnectCallback(this)).execute(new Void[0]);
	}
}

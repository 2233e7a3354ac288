package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.utils.ConnectionMonitor;

import java.util.List;

/**
 * Hands the Getui broadcasts parked before the app had a screen back to the receiver.
 */
class MessageAppInitListener implements ConnectionMonitor.AppInitListener {

	final MessageBroadcastReceiver receiver;

	MessageAppInitListener(MessageBroadcastReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onAppInit() {
		List<MessageBroadcastReceiver.PendingBroadcast> parked = receiver.pendingList;
		receiver.pendingList = null;
		receiver.appInitImp = null;
		if (parked == null)
			return;
		for (MessageBroadcastReceiver.PendingBroadcast b : parked) {
			receiver.onReceive(b.getContext(), b.getIntent());
		}
	}
}

package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.utils.ConnectionMonitor;

import java.util.List;

/**
 * Hands the Baidu messages parked before the app had a screen back to the receiver.
 */
class MessAppInitListener implements ConnectionMonitor.AppInitListener {

	final BaiduMessageBroadcastReceiver receiver;

	MessAppInitListener(BaiduMessageBroadcastReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onAppInit() {
		List<BaiduMessageBroadcastReceiver.PendingPushEvent> parked = receiver.messList;
		receiver.messList = null;
		receiver.messAppInitImp = null;
		if (parked == null)
			return;
		for (BaiduMessageBroadcastReceiver.PendingPushEvent e : parked) {
			receiver.onMessage(e.getContext(), e.getMessage(), e.getExtra());
		}
	}
}

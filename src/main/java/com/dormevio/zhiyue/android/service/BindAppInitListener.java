package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.utils.ConnectionMonitor;

import java.util.List;

/**
 * Hands the Baidu bind results parked before the app had a screen back to the receiver.
 */
class BindAppInitListener implements ConnectionMonitor.AppInitListener {

	final BaiduMessageBroadcastReceiver receiver;

	BindAppInitListener(BaiduMessageBroadcastReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onAppInit() {
		List<BaiduMessageBroadcastReceiver.PendingPushEvent> parked = receiver.bindList;
		receiver.bindList = null;
		receiver.bindAppInitImp = null;
		if (parked == null)
			return;
		for (BaiduMessageBroadcastReceiver.PendingPushEvent e : parked) {
			receiver.onBind(e.getContext(), e.getErrorCode(), e.getAppid(), e.getUserId(), e.getChannelId(),
					e.getRequestId());
		}
	}
}

package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.utils.ConnectionMonitor;

import java.util.List;

/**
 * Hands the MiPush notification clicks parked before the app had a screen back to the receiver.
 */
class MiBindAppInitListener implements ConnectionMonitor.AppInitListener {

	final MiPushBroadcastReceiver receiver;

	MiBindAppInitListener(MiPushBroadcastReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onAppInit() {
		List<MiPushBroadcastReceiver.PendingPushEvent> parked = receiver.bindList;
		receiver.bindList = null;
		receiver.bindAppInitImp = null;
		if (parked == null)
			return;
		for (MiPushBroadcastReceiver.PendingPushEvent e : parked) {
			receiver.onNotificationMessageClicked(e.getContext(), e.getPushMessage());
		}
	}
}

package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.utils.ConnectionMonitor;

import java.util.List;

/**
 * Hands the MiPush register results parked before the app had a screen back to the receiver.
 */
class MiMessAppInitListener implements ConnectionMonitor.AppInitListener {

	final MiPushBroadcastReceiver receiver;

	MiMessAppInitListener(MiPushBroadcastReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onAppInit() {
		List<MiPushBroadcastReceiver.PendingPushEvent> parked = receiver.messList;
		receiver.messList = null;
		receiver.messAppInitImp = null;
		if (parked == null)
			return;
		for (MiPushBroadcastReceiver.PendingPushEvent e : parked) {
			receiver.onReceiveRegisterResult(e.getContext(), e.getCommandResult());
		}
	}
}

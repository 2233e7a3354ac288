package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.utils.ConnectionMonitor;

import java.util.List;

/**
 * Hands the Getui messages parked before the app had a screen back to the service.
 */
class GetuiAppInitListener implements ConnectionMonitor.AppInitListener {

	final GetuiPushMessageService service;

	GetuiAppInitListener(GetuiPushMessageService service) {
		this.service = service;
	}

	@Override
	public void onAppInit() {
		List<GetuiPushMessageService.PendingMessage> parked = service.pendingList;
		service.pendingList = null;
		service.appInitImp = null;
		if (parked == null)
			return;
		for (GetuiPushMessageService.PendingMessage m : parked) {
			service.onReceiveMessageData(m.getContext(), m.getTransmitMessage());
		}
	}
}

/*
 * Handles the HMS client's connection events. A successful connection is logged and makes the
 * application request the Huawei push token. A suspension is only logged with its cause code.
 */
package com.dormevio.zhiyue.android;

import com.dormevio.zhiyue.android.utils.Logger;
import com.huawei.hms.api.HuaweiApiClient;

/**
 * HMS connection callbacks: once connected the push token is requested.
 */
class HuaweiConnectListener implements HuaweiApiClient.ConnectionCallbacks {

	final ZhiyueApplication application;

	HuaweiConnectListener(ZhiyueApplication application) {
		this.application = application;
	}

	@Override
	public void onConnected() {
		Logger.i("ZhiyueApplication", "HMS connected");
		application.fetchHuaweiToken();
	}

	@Override
	public void onConnectionSuspended(int cause) {
		Logger.i("ZhiyueApplication", "HMS connection suspended: " + cause);
	}
}

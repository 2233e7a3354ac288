package com.dormevio.zhiyue.android;

import com.dormevio.zhiyue.android.utils.Logger;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;

/**
 * HMS could not be reached: the generic push services are started instead.
 */
class HuaweiFailListener implements HuaweiApiClient.OnConnectionFailedListener {

	final ZhiyueApplication application;

	HuaweiFailListener(ZhiyueApplication application) {
		this.application = application;
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		Logger.i("ZhiyueApplication", "HMS connect failed: " + result.getErrorCode());
		application.initAllPushes();
	}
}

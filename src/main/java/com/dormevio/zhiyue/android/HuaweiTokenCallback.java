package com.dormevio.zhiyue.android;

import com.dormevio.zhiyue.android.utils.Logger;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.push.TokenResult;

/**
 * Result of the HMS token request. The token itself reaches the app through the HMS push
 * receiver, which commits and stores it; a failed request falls back to the generic pushes.
 */
class HuaweiTokenCallback implements ResultCallback<TokenResult> {

	final ZhiyueApplication application;

	HuaweiTokenCallback(ZhiyueApplication application) {
		this.application = application;
	}

	@Override
	public void onResult(TokenResult result) {
		if (result.getStatusCode() != 0) {
			Logger.i("ZhiyueApplication", "get HMS token failed: " + result.getStatusCode());
			application.initAllPushes();
		}
	}
}

/*
 * Receives the outcome of push registration. On success with a non-empty client id it records the
 * id, commits it through the application with the shared model, and stores the id and the current
 * time in the active local store; the failure method s only logs the code and message.
 */
package com.dormevio.zhiyue.android;

import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.utils.StringUtils;

import java.util.Calendar;

class PushTokenCallback implements com.umeng.message.b_2 {

	final ZhiyueApplication application;

	PushTokenCallback(ZhiyueApplication application) {
		super();
		this.application = application;
	}

	/**
	 * 注册成功的回调
	 * 
	 * @param clientId
	 */
	@Override
	public void onSuccess(String clientId) {
		com.umeng.message.a.a_2.i("ZhiyueApplication", "device token: " + clientId);
		long curTs = Calendar.getInstance().getTimeInMillis();
		// A null or empty id leaves the stored id and time untouched.
		if (StringUtils.isNotEmpty(clientId)) {
			Logger.record("ZhiyueApplication", clientId);
			
			application.commitClientId(ZhiyueApplication.instance.getModel(), clientId);
			
			application.getActiveLocalStore().setPushClientId(clientId);
			application.getActiveLocalStore().setPushClientIdTime(curTs);
		}
	}

	/**
	 * 注册失败的回调
	 * 
	 * @param errorCode
	 * @param msg
	 */
	@Override
	public void s(String errorCode, String msg) {
		com.umeng.message.a.a_2.i("ZhiyueApplication", "register failed: " + errorCode + " " + msg);
	}

}

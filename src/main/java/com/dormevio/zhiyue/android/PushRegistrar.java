package com.dormevio.zhiyue.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.b.c_2;

/**
 * Umeng custom-message handler: each message is handled on the main thread by PushRegisterTask.
 */
class PushRegistrar implements com.umeng.message.UmengMessageHandler {

	final ZhiyueApplication application;

	PushRegistrar(ZhiyueApplication application) {
		this.application = application;
	}

	@Override
	public void dealWithCustomMessage(Context context, c_2 message) {
		new Handler(Looper.getMainLooper()).post(new PushRegisterTask(this, message, context));
	}
}

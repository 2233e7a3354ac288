package com.dormevio.zhiyue.android;

import com.dormevio.zhiyue.android.service.PushNotifier;

/**
 * A clicked MiPush message handed to the push pipeline; its content is the push payload.
 */
class MiPushMessageTask extends PushNotifier.EmptyPushSource {

	final ZhiyueApplication.MiPushHandler handler;
	final String content;

	MiPushMessageTask(ZhiyueApplication.MiPushHandler handler, String content) {
		this.handler = handler;
		this.content = content;
	}

	@Override
	public String prepare() {
		return content;
	}

	@Override
	public String pushType() {
		return "xiaomi";
	}
}

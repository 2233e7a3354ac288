package com.dormevio.zhiyue.android.service;

/**
 * A Baidu pass-through message, whose text is the payload.
 */
class MessagePushSource extends PushNotifier.EmptyPushSource {

	final String message;

	MessagePushSource(BaiduMessageBroadcastReceiver receiver, String message) {
		this.message = message;
	}

	@Override
	public String prepare() {
		return message;
	}

	@Override
	public String pushType() {
		return "baidu";
	}
}

package com.dormevio.zhiyue.android.service;

/**
 * A Huawei notification that was opened: the payload extra of the intent that started the entry
 * activity, read at once because the activity finishes.
 */
class HuaWeiPushSource extends PushNotifier.EmptyPushSource {

	final String payload;

	HuaWeiPushSource(HuaWeiEntryMessageActivity activity) {
		this.payload = activity.getIntent().getStringExtra("payload");
	}

	@Override
	public String prepare() {
		return payload;
	}

	@Override
	public String pushType() {
		return "huawei";
	}
}

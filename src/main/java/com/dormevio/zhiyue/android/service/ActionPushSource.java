/*
 * Wraps the extras of a message broadcast as a push source. The byte array is taken once when the
 * source is built. prepare turns it into text, and pushType gives the channel tag.
 */
package com.dormevio.zhiyue.android.service;

import android.content.Context;
import android.os.Bundle;

import com.dormevio.zhiyue.android.ZhiyueApplication;

import java.nio.charset.StandardCharsets;

/**
 * A Getui message broadcast: the payload bytes of its extras, read as UTF-8.
 */
class ActionPushSource extends PushNotifier.EmptyPushSource {

	/**
	 * Null when the bundle has no "payload" entry, in which case prepare falls back to the base
	 * source.
	 */
	final byte[] payload;

	ActionPushSource(MessageBroadcastReceiver receiver, Bundle bundle, Context context, ZhiyueApplication app) {
		this.payload = bundle.getByteArray("payload");
	}

	@Override
	public String prepare() {
		return payload == null ? super.prepare() : new String(payload, StandardCharsets.UTF_8);
	}

	@Override
	public String pushType() {
		return "getui";
	}
}

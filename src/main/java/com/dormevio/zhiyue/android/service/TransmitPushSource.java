/*
 * Wraps a Getui transmit message as a push source. The payload is decoded each time prepare runs,
 * not when the source is built.
 */
package com.dormevio.zhiyue.android.service;

import android.content.Context;

import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.StandardCharsets;

/**
 * A Getui pass-through message: its payload bytes read as UTF-8.
 */
class TransmitPushSource extends PushNotifier.EmptyPushSource {

	final GTTransmitMessage message;

	TransmitPushSource(GetuiPushMessageService service, GTTransmitMessage message, Context context) {
		this.message = message;
	}

	@Override
	public String prepare() {
		// A missing message, or one without a payload, falls back to the base source's text
		// instead of throwing.
		if (message == null || message.getPayload() == null)
			return super.prepare();
		return new String(message.getPayload(), StandardCharsets.UTF_8);
	}

	@Override
	public String pushType() {
		return "getui";
	}
}

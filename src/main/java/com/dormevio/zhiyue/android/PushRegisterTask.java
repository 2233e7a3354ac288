/*
 * Runnable that passes the registration to a library call made with the owner application's
 * context. It then reads the registration's cIY field as the client id and hands it to the service
 * manager wrapped in a PushClientIdProvider.
 */
package com.dormevio.zhiyue.android;

import android.content.Context;

import com.umeng.message.b.c_2;

class PushRegisterTask implements Runnable {

	final PushRegistrar owner;
	final c_2 registration;
	final Context context;

	PushRegisterTask(PushRegistrar owner,
			c_2 registration, Context context) {
		super();
		this.owner = owner;
		this.registration = registration;
		this.context = context;
	}

	@Override
	public void run() {
		com.umeng.message.m.db(owner.application.getApplicationContext()).b(registration);
		String clientId = registration.cIY;
		ZhiyueApplication.getServiceManagerFrom(context).handlePush(
				new PushClientIdProvider(this, clientId));
	}
}

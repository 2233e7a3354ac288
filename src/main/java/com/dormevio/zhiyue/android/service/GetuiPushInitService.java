package com.dormevio.zhiyue.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Getui's push service, started by PushManager.initialize: it keeps the push channel running,
 * and is restarted after the system stops it.
 */
public class GetuiPushInitService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}

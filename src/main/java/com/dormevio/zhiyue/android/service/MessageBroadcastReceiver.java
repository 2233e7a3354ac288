/*
 * Dispatches incoming broadcast intents by their integer "action" extra. Intents that arrive
 * before any activity is counted are queued as PendingBroadcast, and a MessageAppInitListener is
 * registered with ConnectionMonitor once. After that, action 10001 is passed to the PushNotifier
 * as an ActionPushSource. Action 10002 carries a client id, which is committed and stored only
 * when it differs from the stored one or the stored time is more than six hours old.
 */
package com.dormevio.zhiyue.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.utils.AppBuildFlags;
import com.dormevio.zhiyue.android.utils.ConnectionMonitor;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.view.task.CouponService;

import java.util.Calendar;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 个推接收消息通知BroadcastReceiver.<br>
 */
public class MessageBroadcastReceiver extends BroadcastReceiver {

	/**
	 * Created on the first early broadcast; copy-on-write, so appends do not disturb an iteration
	 * in progress.
	 */
	CopyOnWriteArrayList<PendingBroadcast> pendingList;
	ConnectionMonitor.AppInitListener appInitImp;

	@Override
	public void onReceive(Context context, Intent intent) {

		if (ZhiyueApplication.getInstance().activityCounter.get() < 1) {
			Logger.d("MessageBroadcastReceiver", "MessageBroadcastReceiver onReceive < 1 ");
			if (pendingList == null) {
				pendingList = new CopyOnWriteArrayList<MessageBroadcastReceiver.PendingBroadcast>();
			}
			if (appInitImp == null) {
				appInitImp = new MessageAppInitListener(this);
				ConnectionMonitor.getInstance().addListener(appInitImp);
			}
			pendingList.add(new PendingBroadcast(context, intent));
		} else {
			String packname = context.getPackageName();
			Bundle bundle = intent.getExtras();

			ZhiyueApplication app = (ZhiyueApplication) context.getApplicationContext();
			// A null extras bundle is reported through CouponService and dropped in non-debug
			// builds; in debug builds it is dropped silently by the check below.
			if (!AppBuildFlags.DEBUG) {

				if (null == bundle) {
					new CouponService(app).showError("unknown", "", CouponService.ErrorType.NULL_BUNDLE);
					return;
				}
			}

			if (null == bundle) {
				return;
			}

			Logger.d("MessageBroadcastReceiver", "onReceive() action=" + bundle.getInt("action"));

			Logger.d("MessageBroadcastReceiver", "packageName = " + packname);

			// Bundle.getInt returns 0 when "action" is missing, and 0 falls to the default case,
			// which does nothing.
			switch (bundle.getInt("action")) {
			case 10001:
				PushNotifier notifier = getAppComponent(context);

				notifier.handlePush(new ActionPushSource(this, bundle, context, app));

				break;
			case 10002:
				// 获得cid信息
				String cid = bundle.getString("clientid");
				if (cid != null) {
					Logger.verbose("MessageBroadcastReceiver", "c" + cid + "a");
				}
				long current = Calendar.getInstance().getTimeInMillis();
				long last = app.getActiveLocalStore().getClientIdTime();
				app.getActiveLocalStore().getClientId();

				// 6 * 3600 * 1000 = 21,600,000 ms. Example: the same id last stored 7 hours ago
				// gives 25,200,000 > 21,600,000, so it is recommitted; the same id stored 2 hours
				// ago is skipped. This relies on getClientId() returning non-null, or equals
				// throws.
				if (!app.getActiveLocalStore().getClientId().equals(cid) || (current - last > 6 * 3600 * 1000)) {
					commitClientId(app.getActiveModel(), cid);
					app.getActiveLocalStore().setClientId(cid);
					app.getActiveLocalStore().setClientIdTime(current);
				}
				break;
			default:
				break;
			}
		}

	}

	PushNotifier getAppComponent(Context context) {
		return ((ZhiyueApplication) context.getApplicationContext()).getServiceManager();
	}

	/**
	 * Starts a MessageCommitClientIdTask for the id; only called from the 10002 case.
	 */
	private void commitClientId(ZhiyueModel model, final String cid) {
		new MessageCommitClientIdTask(this, model, cid).execute();
	}

	/**
	 * Keeps the delivering Context and Intent together so the broadcast can be processed later.
	 */
	class PendingBroadcast {
		Context context;
		Intent intent;

		public PendingBroadcast(Context context, Intent intent) {
			super();
			this.context = context;
			this.intent = intent;
		}

		public Context getContext() {
			return context;
		}

		public Intent getIntent() {
			return intent;
		}

	}
}

/*
 * Receives Xiaomi push callbacks. Clicked notifications and register results that arrive before
 * any activity is counted are queued as PendingPushEvent in two separate lists, and each kind
 * registers its own listener with ConnectionMonitor once. Otherwise a clicked notification's
 * content is posted as a Message to the application's MiPushHandler. A successful register result
 * commits the reg id and stores it with a timestamp, while a failed one calls initAllPushes.
 * Pass-through and arrived messages only record their content in mMessage and log it.
 */
package com.dormevio.zhiyue.android.service;

import android.content.Context;
import android.os.Message;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.utils.ConnectionMonitor;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 小米透传消息接收器.<br>
 */
public class MiPushBroadcastReceiver extends PushMessageReceiver {
	/**
	 * Overwritten by every callback that reads message content, so it holds only the latest one.
	 */
	private String mMessage;
	private static final String TAG = "MiPushBroadcastReceiver";

	/**
	 * Queues clicked-notification events received before an activity is counted, together with the
	 * listener flag below.
	 */
	CopyOnWriteArrayList<PendingPushEvent> bindList;
	ConnectionMonitor.AppInitListener bindAppInitImp;


	/**
	 * Queues register results received before an activity is counted, with its own listener flag.
	 */
	CopyOnWriteArrayList<PendingPushEvent> messList;
	ConnectionMonitor.AppInitListener messAppInitImp;

	@Override
	public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
		mMessage = message.getContent();
		Logger.i(TAG, "onReceivePassThroughMessage:" + mMessage);
	}

	@Override
	public void onNotificationMessageClicked(Context context, MiPushMessage message) {

		if (ZhiyueApplication.getInstance().activityCounter.get() < 1) {
			Logger.d("MiPushBroadcastReceiver", "mipush onNotificationMessageClicked < 1 ");
			if (bindList == null) {
				bindList = new CopyOnWriteArrayList<MiPushBroadcastReceiver.PendingPushEvent>();
			}
			if (bindAppInitImp == null) {
				bindAppInitImp = new MiBindAppInitListener(this);
				ConnectionMonitor.getInstance().addListener(bindAppInitImp);
			}
			bindList.add(new PendingPushEvent(context, message));


		} else {


			this.mMessage = message.getContent();

			// Clicks whose content is null or empty are ignored.
			if (StringUtils.isNotEmpty(mMessage)) {
				Logger.i(TAG, "onNotificationMessageClicked:" + mMessage);


				// Message.obtain takes a message from the shared pool, and obj carries the content
				// string; if the application has no handler, the content is dropped.
				Message msg = Message.obtain();
				msg.obj = mMessage;
				ZhiyueApplication.MiPushHandler handler = ZhiyueApplication.appInstance.getMiPushHandler();
				if (handler != null) {
					handler.sendMessage(msg);
				}
			}

		}

	}


	@Override
	public void onNotificationMessageArrived(Context context, MiPushMessage message) {
		mMessage = message.getContent();
		Logger.i(TAG, "onNotificationMessageArrived:" + mMessage);
	}

	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {
		String command = message.getCommand();
		Logger.i(TAG, "onCommandResult:" + command);
	}

	@Override
	public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
		if (ZhiyueApplication.getInstance().activityCounter.get() < 1) {
			Logger.d("MiPushBroadcastReceiver", "mipush onReceiveRegisterResult < 1 ");
			if (messList == null) {
				messList = new CopyOnWriteArrayList<MiPushBroadcastReceiver.PendingPushEvent>();
			}
			if (messAppInitImp == null) {
				messAppInitImp = new MiMessAppInitListener(this);
				ConnectionMonitor.getInstance().addListener(messAppInitImp);
			}
			messList.add(new PendingPushEvent(context, message));

		} else {

			String command = message.getCommand();
			Logger.i(TAG, "onReceiveRegisterResult:" + command);
			String regId = null;
			// The first command argument is taken as the reg id; a null or empty argument list
			// leaves it null.
			List<String> messages = message.getCommandArguments();
			if (messages != null && messages.size() > 0) {
				regId = messages.get(0);
			}

			// Only "register" commands act; any other command is only logged.
			if ("register".equals(command)) {
				// Result code 0 means success; any other code skips storing and calls
				// initAllPushes.
				if (message.getResultCode() == 0L) {

					ZhiyueApplication application = (ZhiyueApplication) context.getApplicationContext();
					long current = Calendar.getInstance().getTimeInMillis();

					if (StringUtils.isNotEmpty(regId)) {
						Logger.verbose(TAG, regId);
					}
					// The commit and store run even if regId is null; only the logging above
					// checks it.
					commitClientId(application.getModel(), regId);
					application.getActiveLocalStore().setMiRegId(regId);
					application.getActiveLocalStore().setMiRegIdTime(current);
				} else {
					ZhiyueApplication.appInstance.initAllPushes();
				}
			}
		}
	}

	/**
	 * Starts a MiCommitClientIdTask for the id; only called on a successful register result.
	 */
	private void commitClientId(ZhiyueModel model, final String cid) {
		new MiCommitClientIdTask(this, model, cid).execute();
	}

	/**
	 * Holds either a command result or a push message, depending on which constructor built it;
	 * the other field stays null.
	 */
	class PendingPushEvent {
		Context context;
		MiPushCommandMessage commandResult;
		MiPushMessage pushMessage;

		public PendingPushEvent(Context context, MiPushCommandMessage commandResult) {
			super();
			this.context = context;
			this.commandResult = commandResult;
		}

		public PendingPushEvent(Context context, MiPushMessage pushMessage) {
			super();
			this.context = context;
			this.pushMessage = pushMessage;
		}

		public Context getContext() {
			return context;
		}

		public MiPushCommandMessage getCommandResult() {
			return commandResult;
		}

		public MiPushMessage getPushMessage() {
			return pushMessage;
		}

	}

}

/*
 * Receives callbacks from the Getui SDK. Transmit messages that arrive before any activity is
 * counted are queued as PendingMessage, and a GetuiAppInitListener is registered with
 * ConnectionMonitor once. Later messages reach the PushNotifier wrapped in a TransmitPushSource.
 * Every client id received is committed through GetuiCommitClientIdTask and stored with its
 * receipt time. The pid, online-state and command callbacks only log.
 */
package com.dormevio.zhiyue.android.service;

import android.content.Context;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.utils.AppBuildFlags;
import com.dormevio.zhiyue.android.utils.ConnectionMonitor;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.view.task.CouponService;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.util.Calendar;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class GetuiPushMessageService extends GTIntentService {

	/**
	 * Created on the first early message; copy-on-write, so appending is safe while it is being
	 * iterated.
	 */
	CopyOnWriteArrayList<PendingMessage> pendingList;
	/**
	 * Non-null once the listener is registered, which keeps repeated early messages from adding
	 * more listeners.
	 */
	ConnectionMonitor.AppInitListener appInitImp;

	@Override
	public void onReceiveServicePid(Context context, int pid) {
		Logger.d("GetuiPushMessageService", "onReceiveServicePid -> " + pid);
	}

	@Override
	public void onReceiveMessageData(Context context, GTTransmitMessage msg) {

		if (ZhiyueApplication.getInstance().activityCounter.get() < 1) {
			Logger.d("GetuiPushMessageService", "GetuiPushMessageService onReceiveMessageData < 1 ");
			if (pendingList == null) {
				pendingList = new CopyOnWriteArrayList<GetuiPushMessageService.PendingMessage>();
			}
			if (appInitImp == null) {
				appInitImp = new GetuiAppInitListener(this);
				ConnectionMonitor.getInstance().addListener(appInitImp);
			}
			// The message is queued even when it is null; the null check below applies only on the
			// direct path.
			pendingList.add(new PendingMessage(context, msg));

		} else {

			String packname = context.getPackageName();
			ZhiyueApplication app = ZhiyueApplication.appInstance;
			// In non-debug builds a null message is reported through CouponService as NULL_BUNDLE
			// and dropped; in debug builds it continues to TransmitPushSource.
			if (!AppBuildFlags.DEBUG) {
				if (null == msg) {
					new CouponService(app).showError("unknown", "", CouponService.ErrorType.NULL_BUNDLE);
					return;
				}
			}

			Logger.d("GetuiPushMessageService", "packageName = " + packname);

			PushNotifier notifier = getAppComponent(context);

			notifier.handlePush(new TransmitPushSource(this, msg, context));
		}
	}

	@Override
	public void onReceiveClientId(Context context, String clientid) {
		Logger.d("GetuiPushMessageService", "onReceiveClientId -> clientid = " + clientid);
		ZhiyueApplication application = ZhiyueApplication.appInstance;
		if (clientid != null) {
			Logger.verbose("GetuiPushMessageService", "c" + clientid + "a");
		}
		long current = Calendar.getInstance().getTimeInMillis();

		commitClientId(application.getActiveModel(), clientid);
		application.getActiveLocalStore().setClientId(clientid);
		application.getActiveLocalStore().setClientIdTime(current);

	}

	@Override
	public void onReceiveOnlineState(Context context, boolean online) {
		Logger.d("GetuiPushMessageService", "onReceiveOnlineState -> " + (online ? "online" : "offline"));
	}

	@Override
	public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
		Logger.d("GetuiPushMessageService", "onReceiveCommandResult -> " + cmdMessage);
	}

	private void commitClientId(ZhiyueModel model, final String cid) {
		new GetuiCommitClientIdTask(this, model, cid).execute();
	}

	/**
	 * Requires the context's application to be a ZhiyueApplication, otherwise the cast throws.
	 */
	PushNotifier getAppComponent(Context context) {
		return ((ZhiyueApplication) context.getApplicationContext()).getServiceManager();
	}

	/**
	 * Pairs the delivering Context with the raw message so both are available when the queue is
	 * processed.
	 */
	class PendingMessage {
		Context context;
		GTTransmitMessage transmitMessage;

		public PendingMessage(Context context, GTTransmitMessage transmitMessage) {
			super();
			this.context = context;
			this.transmitMessage = transmitMessage;
		}

		public Context getContext() {
			return context;
		}

		public GTTransmitMessage getTransmitMessage() {
			return transmitMessage;
		}

	}

}

/*
 * Receives Baidu push callbacks and either handles them at once or parks them until the app has
 * counted an activity. When the application's activityCounter is below 1, onBind and onMessage
 * each wrap their arguments in a PendingPushEvent and append it to their own list. The first time,
 * each also registers a listener with ConnectionMonitor (BindAppInitListener or
 * MessAppInitListener), and that listener is given this receiver. Otherwise a successful bind
 * commits the combined channel and user id and stores it with a timestamp, and a non-empty message
 * goes to the application's PushNotifier. Tag and notification callbacks do nothing.
 */
package com.dormevio.zhiyue.android.service;

import android.content.Context;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.utils.ConnectionMonitor;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.utils.StringUtils;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaiduMessageBroadcastReceiver extends PushMessageReceiver {

	/**
	 * Created on the first bind that arrives before any activity is counted; a
	 * CopyOnWriteArrayList's iterators work on a snapshot, so appending while another thread
	 * iterates does not throw.
	 */
	CopyOnWriteArrayList<PendingPushEvent> bindList;
	/**
	 * Non-null once the bind listener is registered, so repeated early binds register only one
	 * listener.
	 */
	ConnectionMonitor.AppInitListener bindAppInitImp;

	CopyOnWriteArrayList<PendingPushEvent> messList;
	ConnectionMonitor.AppInitListener messAppInitImp;

	/**
	 * Casts the application context to ZhiyueApplication, so it requires that application class or
	 * throws ClassCastException.
	 */
	PushNotifier getAppComponent(Context context) {
		return ((ZhiyueApplication) context.getApplicationContext()).getServiceManager();
	}

	@Override
	public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
		Logger.verbose("xxx", "errorCode = " + errorCode);
		// Only error code 0 counts as a successful bind; any other code is dropped after the log
		// line above.
		if (errorCode == 0) {
			Logger.verbose("xxx", "ZhiyueApplication.getApplication().atomicCount.get()="
					+ ZhiyueApplication.getInstance().activityCounter.get());
			// A counter below 1 means no activity is counted yet, so the bind is queued instead of
			// committed.
			if (ZhiyueApplication.getInstance().activityCounter.get() < 1) {
				Logger.d("BaiduZhiyuePushReceiver", "baidu onBind < 1 ");
				if (bindList == null) {
					bindList = new CopyOnWriteArrayList<>();
				}
				if (bindAppInitImp == null) {
					bindAppInitImp = new BindAppInitListener(this);
					ConnectionMonitor.getInstance().addListener(bindAppInitImp);
				}
				// Every early bind appends a new event, so duplicate binds are all kept in arrival
				// order.
				bindList.add(new PendingPushEvent(errorCode, appid, userId, channelId, requestId, context));
			} else {

				ZhiyueApplication application = (ZhiyueApplication) context.getApplicationContext();
				long current = Calendar.getInstance().getTimeInMillis();
				// Example: channelId "c1" and userId "u9" give "c1@**@u9", the form that is
				// committed and stored.
				String cid = channelId + "@**@" + userId;
				Logger.verbose("xxx", "cid = " + cid);
				if (cid != null) {
					Logger.verbose("BaiduZhiyuePushReceiver", "c" + cid + "a");
				}
				// The id is handed to the commit task first, then written with its receipt time to
				// the active local store.
				commitClientId(application.getModel(), cid);
				application.getActiveLocalStore().setBaiduClientId(cid);
				application.getActiveLocalStore().setBaiduClientIdTime(current);
			}
		}
	}

	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		if (errorCode == 0) { // remove token
			ZhiyueApplication application = (ZhiyueApplication) context.getApplicationContext();
			application.getLocalStore().setBaiduClientId(null);
		}
	}

	@Override
	public void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId) {
	}

	@Override
	public void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId) {
	}

	@Override
	public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
	}

	@Override
	public void onMessage(Context context, String message, String customContentString) {

		// Same parking as onBind, but it uses messList and messAppInitImp, which are independent
		// of the bind queue; the message is queued without checking whether it is empty.
		if (ZhiyueApplication.getInstance().activityCounter.get() < 1) {
			Logger.d("BaiduZhiyuePushReceiver", "baidu onMessage < 1 ");
			if (messList == null) {
				messList = new CopyOnWriteArrayList<>();
			}
			if (messAppInitImp == null) {
				messAppInitImp = new MessAppInitListener(this);
				ConnectionMonitor.getInstance().addListener(messAppInitImp);
			}
			messList.add(new PendingPushEvent(message, customContentString, context));
		} else {

			// Once an activity exists, null or empty messages are ignored.
			if (StringUtils.isNotEmpty(message)) {
				Logger.i("BaiduZhiyuePushReceiver", "onMessage:" + message);
				PushNotifier notifier = getAppComponent(context);

				notifier.handlePush(new MessagePushSource(this, message));
			}
		}
	}

	@Override
	public void onNotificationClicked(Context context, String title, String description, String customContentString) {
	}

	@Override
	public void onNotificationArrived(Context context, String title, String description, String customContentString) {
	}

	/**
	 * Wraps the id in a BaiduCommitClientIdTask and calls execute(); only onBind's direct path
	 * calls it.
	 */
	private void commitClientId(ZhiyueModel model, final String cid) {
		new BaiduCommitClientIdTask(this, model, cid).execute();
	}

	/**
	 * Holds either bind data (errorCode through requestId) or message data (message, extra),
	 * depending on which constructor built it; the other group stays null or 0, and both forms
	 * keep the Context.
	 */
	class PendingPushEvent {
		String appid;
		String userId;
		String channelId;
		String requestId;
		int errorCode;
		Context context;

		String message;
		String extra;

		public PendingPushEvent(String message, String extra, Context context) {
			super();
			this.message = message;
			this.extra = extra;
			this.context = context;
		}

		public PendingPushEvent(int errorCode, String appid, String userId, String channelId, String requestId, Context context) {
			this.requestId = requestId;
			this.channelId = channelId;
			this.userId = userId;
			this.appid = appid;
			this.errorCode = errorCode;
			this.context = context;
		}

		public Context getContext() {
			return context;
		}

		public int getErrorCode() {
			return errorCode;
		}

		public String getAppid() {
			return appid;
		}

		public String getUserId() {
			return userId;
		}

		public String getChannelId() {
			return channelId;
		}

		public String getRequestId() {
			return requestId;
		}

		public String getMessage() {
			return message;
		}

		public String getExtra() {
			return extra;
		}

	}

}

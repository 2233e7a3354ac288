/*
 * Base launch screen that shows a splash image and sends the user to the home screen once the
 * required startup steps report in. onCreate registers with ActivityStack and starts a worker
 * thread. It then either runs resumeFlow at once or, when no activity is counted yet, registers a
 * connection listener instead. Steps report by OR-ing bit flags into completedMask through
 * onTaskDone. When a startup link is stored, enterMain waits until the mask equals requiredMask;
 * otherwise each report enters main. Subclasses supply loadData, loadConfig and handleKeyDown and
 * may override init and initAfterSplash, which resumeFlow calls.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.dormevio.zhiyue.android.PerformanceConfig;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy;
import com.dormevio.zhiyue.android.api.log.LogEvent;
import com.dormevio.zhiyue.android.api.model.meta.AppResource;
import com.dormevio.zhiyue.android.api.client.image.ImageUrlBuilder;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.model.DataStatistic;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.push.PushVO;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.service.NoticeType;
import com.dormevio.zhiyue.android.utils.ActionTracker;
import com.dormevio.zhiyue.android.utils.ConnectionMonitor;
import com.dormevio.zhiyue.android.utils.JsonUtils;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapScaler;
import com.dormevio.zhiyue.android.view.ActivityStack;
import com.dormevio.zhiyue.android.view.activity.launcher.DraftNotificationIntents;
import com.dormevio.zhiyue.android.view.activity.launcher.MainNavigator;
import com.dormevio.zhiyue.android.view.activity.region.PortalRegionListActivity;
import com.dormevio.zhiyue.android.view.task.AvatarFetchTask;
import com.dormevio.zhiyue.android.view.task.CouponService;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Field;

/**
 * 启动页基类：显示闪屏图片，在取到关键信息后跳转到主界面
 */
@NBSInstrumented
public abstract class SplashActivityBase extends Activity {

	protected View loginButton;
	public ZhiyueApplication app;
	protected long time;

	protected Bitmap splashBitmap = null;

	protected abstract void loadData();

	protected abstract void loadConfig();

	/**
	 * These bits must all be set in completedMask before a startup link lets enterMain run. The
	 * value 3 combines bit 0x01 (flagResume or flagInitDone) with 0x02 (flagFinish).
	 */
	protected int requiredMask = 3;

	protected void logTime(String tag) {
		Logger.error("ZhiyueApplication1", tag
				+ (SystemClock.uptimeMillis() - time));
	}

	protected boolean shouldSkipMain() {
		return false;
	}

	/**
	 * 进入主界面
	 */
	protected void enterMain() {
		logTime("ZhiyueApplication1 enterMainImpl ");

		if (!ranInset) {
			ranInset = true;
			shouldSkipMain();
		}
		// While a region pick from request 3 is pending, entering main is put off;
		// onActivityResult clears the flag and calls enterMain again.
		if (waitingResult) {
			return;
		}

		// Only the topmost activity launches home, passing the push, action, draft and Intent data
		// along, and then finishes with a fade. If another activity is on top, the splash just
		// finishes.
		if (ActivityStack.getInstance().isTop(this)) {

			logTime(" enter splash time is ");

					PushVO pushVO = getPushVO();
					String draft = getDraft();
					String action = getPushAction();
					MainNavigator.startHomeWithPush(getActivity(), app, pushVO, action, draft, getIntent().getData());
					finish();
					getActivity().overridePendingTransition(R.anim.fade_in,
							R.anim.fade_out);

		} else {
			finish();
		}
	}

	protected boolean ranInset = true;
	protected boolean waitingResult = false;

	/**
	 * Reads the status bar height through reflection on the platform's internal dimension
	 * resources. On any failure it falls back to 25 dp rounded up, so density 1.5 gives ceil(37.5)
	 * = 38 px.
	 */
	public int getStatusBarHeight(float screenDensity) {
		int statusBarHeight;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
			statusBarHeight = (int) Math.ceil(25 * screenDensity);
		}
		return statusBarHeight;
	}

	/**
	 * Example with a startup link: onTaskDone(0x01) leaves the mask at 1, which is not 3, so
	 * nothing happens; a later onTaskDone(0x02) raises it to 3 and enters main. Without a startup
	 * link, each call enters main at once.
	 */
	public void onTaskDone(int flag) {
		completedMask |= flag;
		if (StringUtils.isNotBlank(app.getCurrentApp().getLocalStore()
				.getStartupLink())) {
			if (completedMask == requiredMask)
				enterMain();
		} else {
			enterMain();
		}

	}

	/**
	 * flagNormal, flagInitDone and flagResume all start as 0x01, so any one of them fills the same
	 * bit of requiredMask.
	 */
	public int flagNormal = 0x01;
	protected int flagInitDone = 0x01;
	protected int flagResume = 0x01;
	protected int flagFinish = 0x02;
	int completedMask = 0;
	Handler handler = new SplashHandler(this);

	protected void startWorker() {
		new WorkerThread(this).start();
	}

	protected void prepareSplash() {
		loadSplashImage();
	}

	protected void loadSplashImage() {
		// With no splash URL, an empty splash entry with fixed dimensions is stored locally.
		// Otherwise the image is requested at a size scaled to the screen width, and
		// SplashImageListener receives it.
		AppResource appResource = app.getModel().getAppResource();
		if (appResource != null) {
			String splash = appResource.getSplash();
			if (StringUtils.isEmpty(splash)) {
				app.getCurrentApp()
						.getLocalStore()
						.putSplash("", 640, 1136, 4);
			} else {
				BitmapScaler.ImageSize size = BitmapScaler.computeSize(
						appResource.getSplashWidth(),
						appResource.getSplashHeight(), app.getCacheStore()
								.getDisplayMetrics().widthPixels);
				splash = ImageUrlBuilder.build(splash, size.width,
						size.height);
				ImageLoader.getInstance().loadWithSizeAndListener(app, splash,
						appResource.getSplashWidth(),
						appResource.getSplashHeight(),
						new SplashImageListener(this, appResource));
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request 1 reports resume on result 1 and reloads data on result 2. Request 2 reports
		// finish. Request 3 returns a region pick, which is set on the user if there is one before
		// entering main. A request 3 result with no data or no region only clears waitingResult.
		switch (requestCode) {
		case 1:
			switch (resultCode) {
			case 1:
				onTaskDone(flagResume);
				break;
			case 2:
				loadData();
				break;
			default:
				break;
			}
			break;

		case 2:
			onTaskDone(flagFinish);
			break;

		case 3:
			waitingResult = false;
			if (data != null) {
				PortalRegion region = PortalRegionListActivity.getRegion(data);
				if (region != null) {
					if (app.getModel().getUser() != null) {
						app.getModel().getUser().setRegion(region);
					}
					enterMain();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The framework's default key handling is not called, so any key the subclass returns
		// false for is reported as unhandled.
		return handleKeyDown(keyCode, event);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putBoolean("RUNNED_INSET", ranInset);
		outState.putBoolean("WARTING_RESULT", waitingResult);
	}

	abstract public boolean handleKeyDown(int keyCode, KeyEvent event);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		PerformanceConfig.getInstance().setStartupMode(2);
		super.onCreate(savedInstanceState);
		app = (ZhiyueApplication) getApplication();

		ActivityStack.getInstance().register(this);
		ActivityStack.getInstance().reset();
		setContentView(R.layout.splash);
		loginButton = findViewById(R.id.btn_login);
		startWorker();

		// With no activity counted yet, SplashConnectionListener is registered with the connection
		// monitor instead of resuming now. Otherwise the flow resumes immediately.
		if (ZhiyueApplication.getInstance().activityCounter.get() < 1) {
			connectionListener = new SplashConnectionListener(this);
			ConnectionMonitor.getInstance().addListener(connectionListener);
		} else {
			resumeFlow();
		}
	}

	ConnectionMonitor.AppInitListener connectionListener;

	public void trackPushClick() {
		Intent intent = getIntent();
		if (intent != null && intent.getBooleanExtra("click_push", false)) {
			long id = intent.getLongExtra("click_push_aid", 0);
			int type = intent.getIntExtra("click_push_type", 0);
            String serviceType = intent.getStringExtra("click_push_service_type");
            ActionTracker.track("" + type, "2", "" + id, serviceType);
			DataStatistic statistic = ZhiyueApplication.instance
					.getDataStatistic();
			statistic.setCurrentPush("push_", "" + id);
		}
	}

	final void resumeFlow() {
		// time is the starting point for the elapsed values that logTime prints.
		time = SystemClock.uptimeMillis();
		PushVO pushVO = getPushVO();
		// A launch with neither a draft nor a push only logs an app start and then takes the
		// normal path at the end. Otherwise the do-while(false) lets a break or any exception fall
		// through to that same path when the cached user or clips are missing.
		if (!StringUtils.isNotBlank(getDraft()) && pushVO == null) {
			app.getModel().log(LogEvent.Category.app, LogEvent.Action.start, null,
					null, null);
		} else
			do {
				try {
					ZhiyueModel model = app.getModel();
					// User and clips are queried with the LOCAL cache source, so this path relies
					// on data already stored on the device.
					model.queryUser(DataLoadPolicy.CacheSource.LOCAL,
							app.isOpened(), app.isUnread());

					if (model.getUser() == null || model.getUserId() == null)
						break;

					if (model.getAppClips() == null) {
						model.queryAppClips(DataLoadPolicy.CacheSource.LOCAL,
								app.isOpened(), app.isUnread());
					}

					if (model.getAppClips() != null) {
						// 初始化通知管理对象
						NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
						String type = getPushServiceType();
						int requestCode = getPushId();
						//订单、商家、团购类通知只取消当前这条，其余情况清空全部通知及历史
						if (StringUtils.equals(type, NoticeType.ORDER.toString())
								|| StringUtils.equals(type, NoticeType.SHOPER.toString())
								|| StringUtils.equals(type, NoticeType.GROUP_PRODUCT_NOTICE.toString())
								) {
							if (requestCode != 0) {
								notificationManager.cancel(requestCode);
							}else {
								//requestCode 是通知ID，有可能为0，为0直接清空所有通知
								notificationManager.cancelAll();
								app.getServiceManager().clearHistory();
							}
						} else {
							notificationManager.cancelAll();
							app.getServiceManager().clearHistory();
						}

						trackPushClick();
						initAfterSplash();
						// Passing requiredMask sets every required bit at once, so enterMain is
						// reached whether or not a startup link is stored. The method then returns
						// and skips init and delayedRedirect.
						onTaskDone(requiredMask);
						if (pushVO != null) {
							String json = JsonUtils.ImageDraftJson.toJson(pushVO);
							CouponService couponService = new CouponService(app);
							couponService.send("noticeClick", json, CouponService.EventType.NOTIFICATION_CLICKED);
						}
						return;
					}
				} catch (Exception e) {
					// 捕捉任何没有预见到的错误
				}
			} while (false);
		// Normal path: subclass setup first, then init, then the delayed startup-link redirect.
		initAfterSplash();
		init();
		delayedRedirect();
	}

	protected void delayedRedirect() {
		final String link = app.getCurrentApp().getLocalStore()
				.getStartupLink();
		if (StringUtils.isNotBlank(link)) {
			// A stored startup link is opened through DeepLinkRunnable one second later, after the
			// normal path has started.
			new Handler().postDelayed(new DeepLinkRunnable(this, link), 1000);
		}
	}

	protected String getPushAction() {
		return DraftNotificationIntents.getPushAction(getIntent());
	}

	protected PushVO getPushVO() {
		return DraftNotificationIntents.getPushVO(getIntent());
	}

	protected String getPushServiceType() {
		return DraftNotificationIntents.getPushAction(getIntent());
	}

	protected int getPushId() {
		return DraftNotificationIntents.getPushId(getIntent());
	}

	protected String getDraft() {
		return DraftNotificationIntents.getDraftText(getIntent());
	}

	protected void initAfterSplash() {

	}

	protected void init() {
	}

	protected void checkVipSystem() {
		// An offline app (logged as a VIP system) loads data at once for a signed-in user;
		// otherwise it first fetches an avatar with AvatarFetchCallback as listener. Online apps
		// load data directly.
		if (app.isOffline()) {
			Logger.debug("SplashActivityBase", "vip system");
			if (app.getModel().getUser() != null) { // 已经登录
				Logger.debug("SplashActivityBase", "vip system is logged in");
				loadData();
			} else { // 没有登录
				AvatarFetchTask avatarFetchTask = new AvatarFetchTask(this);
				avatarFetchTask.setListener(new AvatarFetchCallback(this));
				Void[] args = new Void[0];
				if (!(avatarFetchTask instanceof AsyncTask)) {
					avatarFetchTask.execute(args);
				} else {
					NBSAsyncTaskInstrumentation.execute(
							((AsyncTask) avatarFetchTask), args);
				}

			}
		} else {
			loadData();
			Logger.debug("SplashActivityBase", "not a vip system");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The splash bitmap is recycled only if it has not been recycled yet, and is then nulled
		// so it cannot be used again.
		if (splashBitmap != null && !splashBitmap.isRecycled()) {
			splashBitmap.recycle();
			splashBitmap = null;
		}
		Logger.error("ZhiyueApplication1", " splash destory");
		ConnectionMonitor.getInstance().removeListener(connectionListener);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	public void updateWatermark() {
		// The watermark view is visible only in night mode.
		if (app.isNightMode())
			findViewById(R.id.watermark).setVisibility(View.VISIBLE);
		else
			findViewById(R.id.watermark).setVisibility(View.GONE);
	}

	public Activity getActivity() {
		return this;
	}

}

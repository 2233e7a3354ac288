/*
 * Drives the launch screen on top of SplashActivityBase: it registers for push messages, loads
 * configuration and startup data in the background, and after the splash sets up the rest of the
 * app and deep-link routing. loadData starts a SplashLoadTask, and its listener takes over from
 * there. init chooses between a region load and the VIP check by app type. initAfterSplash runs
 * app initialization, a login-state repair, deep-link SDK setup and a pooled background task, in
 * that order. onNewIntent handles push clicks and link URIs that arrive at an existing instance,
 * and DeepLinkHandler turns each named link into a screen launch.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.dormevio.zhiyue.android.AppParams;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.service.ExecutorHolder;
import com.dormevio.zhiyue.android.utils.ActionTracker;
import com.dormevio.zhiyue.android.utils.ArticleLauncher;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.http.AuthHandler;
import com.dormevio.zhiyue.android.view.ActivityStack;
import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavActivity;
import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavFooter;
import com.dormevio.zhiyue.android.view.activity.launcher.InternalBrowserLauncher;
import com.dormevio.zhiyue.android.view.activity.serviceprovider.ServiceDetailInfoActivity;
import com.dormevio.zhiyue.android.view.task.AppInitializer;
import com.dormevio.zhiyue.android.view.task.RegionLoadTask;
import com.dormevio.zhiyue.android.view.task.SplashLoadTask;
import com.dormevio.zhiyue.android.view.task.UserSyncTask;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zxinsight.MLink;
import com.zxinsight.MWConfiguration;
import com.zxinsight.MagicWindowSDK;
import com.zxinsight.mlink.MLinkCallback;

import java.net.URLDecoder;
import java.util.Map;

@NBSInstrumented
public class SplashActivity extends SplashActivityBase {

	Handler handler = new ContactSaveCallback(this);
	protected SplashLoadTask loadTask;

	/**
	 * Callback handed to the push agent in onCreate. On success it posts PushSuccessRunnable
	 * through a new Handler; the other callback only logs its two strings.
	 */
	static class PushRegisterCallback implements com.umeng.message.a_2 {

		private PushRegisterCallback() {
		}

		@Override
		public void onSuccess() {
			new Handler().post(new PushSuccessRunnable(this));

		}

		@Override
		public void s(String s, String s1) {
			Logger.debug("device_token", s + s1);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger.error("ZhiyueApplication1", "SplashActivity onCreate");

		// The push agent is set up and given its callback before super.onCreate, so this happens
		// before the base class starts its worker and launch flow.
		com.umeng.message.h pushAgent = com.umeng.message.h.da(ZhiyueApplication.getInstance());
		pushAgent.akl();
		pushAgent.a(new PushRegisterCallback());
		super.onCreate(savedInstanceState);
	}
	
	
	/**
	 * 检查登录态，防止注册失败
	 */
	private void checkLoginState() {
		// Starts a user sync only for a signed-in, non-anonymous user whose auth handler lacks an
		// app key or a salt. A missing model, user or handler, or an anonymous user, does nothing.
		ZhiyueModel zhiyueModel = ZhiyueApplication.getInstance().getModel();
		if (zhiyueModel != null && zhiyueModel.getUser() != null
				&& zhiyueModel.getAuthHandler() != null) {
			if (zhiyueModel.getAuthHandler() instanceof AuthHandler) {
				AuthHandler authHandler = zhiyueModel
						.getAuthHandler();
				if (!(zhiyueModel.getUser().isAnonymous())) {
					if (StringUtils.isEmpty(authHandler.getApp_key())
							|| StringUtils.isEmpty(authHandler.getSalt())) {
						UserSyncTask userSyncTask = new UserSyncTask(
								ZhiyueApplication.getInstance());
						userSyncTask.sync(new ContactColorWatcher2(this));
					}
				}

			}
		}
	}

	@Override
	@Instrumented
	protected void onNewIntent(Intent intent) {
		VdsAgent.onNewIntent(this, intent);
		super.onNewIntent(intent);

		if (intent != null) {
            // Repeats the base class push-click tracking for an Intent delivered to an instance
            // that already exists. The id and type fall back to 0 when their extras are absent.
            if(intent.getBooleanExtra("click_push", false)){
                long id = intent.getLongExtra("click_push_aid",0);
                int type = intent.getIntExtra("click_push_type",0);
                String serviceType = intent.getStringExtra("click_push_service_type");
                ActionTracker.track("" + type, "2", "" + id, serviceType);
            }

			// A data URI goes to the registered deep-link handlers; without one, checkYYB is
			// called instead.
			if (intent.getData() != null) {
				MagicWindowSDK.getMLink().router(intent.getData());
            } else {
				 MLink.getInstance(this).checkYYB();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// cancel(true) allows a running load task to be interrupted; a task that is already
		// cancelled is left alone.
		if (loadTask != null && !loadTask.isCancelled())
			loadTask.cancel(true);
	}

	@Override
	protected void loadData() {
		logTime("ZhiyueApplication1tryEnter");
		findViewById(R.id.hint).setVisibility(View.GONE);
		updateWatermark();
		loginButton.setVisibility(View.GONE);
		loadConfig();
		loadTask = new SplashLoadTask(getActivity(), app)
				.setListener(new ContactLoadCallback(this));
		Void[] args = new Void[0];
		// A SplashLoadTask that is an AsyncTask is started through the instrumentation helper so
		// it gets traced; otherwise execute is called directly. Both paths pass an empty argument
		// array.
		if (!(loadTask instanceof AsyncTask)) {
			loadTask.execute(args);
		} else {
			NBSAsyncTaskInstrumentation.execute(((AsyncTask) loadTask),
					args);
		}
	}

	@Override
	protected void loadConfig() {
		new ConfigLoadTask(this).setCallback(new ConfigLoadCallback(this)).execute(new Void[0]);
	}

	/**
	 * Picks the polling delay in milliseconds from the app type, the navigation type and the
	 * loaded clips. For MEDIA or VIP apps with FIX navigation, null clips give 60000, clips whose
	 * fix clip is missing or empty give 70000, and clips with at least one fix clip give 1000.
	 * Every other case gives 1000 when clips are loaded and 60000 when they are null.
	 */
	final long getPollInterval(ClipMetaList clips) {
		AppParams.AppType appType = app.getAppType();
		switch (appType) {
			case MEDIA:
			case VIP: {
				AppParams.NaviType naviType = app.getConfig().getNaviType();
				switch (naviType) {
					case FIX: {
						return clips != null ? (clips.getFixClip() == null || clips
								.getFixClip().size() == 0 ? 70 * 1000
								: 1 * 1000) : 60 * 1000;
					}
					default:
						return clips != null ? 1 * 1000 : 60 * 1000;
				}
			}
			default:
				return clips != null ? 1 * 1000 : 60 * 1000;
		}
	}

	protected void scheduleEnter(long delay) {
		new Handler().postDelayed(new ScheduleEnterRunnable(this), delay);
	}

	@Override
	protected void initAfterSplash() {
		// Order matters here: the app is initialized from the model first, then the login state is
		// checked, then the deep-link SDK is configured, and only after that is InitExecutorTask
		// handed to the shared thread pool.
		super.initAfterSplash();
		AppInitializer initializer = new AppInitializer(
				(((ZhiyueApplication) getApplication()).getModel()));
		initializer.initApp(getApplication());
		//登录态检查
		checkLoginState();
		//魔窗初始化
		initMagicWindow();
        //在线程池中执行初始化任务
		ExecutorHolder.getInstance().getExecutor().execute(new InitExecutorTask(this));
	}

	@Override
	protected void init() {
		super.init();
		updateWatermark();
		// Region apps load their region data with RegionLoadCallback as listener; every other app
		// type goes through checkVipSystem, which leads to loadData.
		if (app.getAppType().equals(AppParams.AppType.REGION)) {
			RegionLoadTask regionLoadTask = new RegionLoadTask(app.getModel(),
					app);
			regionLoadTask.setListener(new RegionLoadCallback(this));
			regionLoadTask.execute(new Void[0]);
		} else {
			checkVipSystem();
		}

		Logger.error("ZhiyueApplication1", " splash mochuang");
	}

	@Override
	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		// A back key press clears the application state and is consumed. Any other key returns
		// false, and since the base onKeyDown returns this result directly, those keys never reach
		// the framework's default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			app.clearAll();
			return true;
		}
		return false;
	}

	/**
	 * @see android.app.Activity#onActivityResult(int, int,
	 *      android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The do-while(false) only gives break a way out. Result 1 for request 10 marks
		// initialization done through onTaskDone; any other pair is ignored here, after the base
		// class has already seen it.
		do {
			if (requestCode != 10 || resultCode != 1) {
				break;
			}
			Logger.debug("ZhiyueApplication1", "SplashInitTask-handle finish");
			onTaskDone(flagInitDone);
		} while (false);
	}

	private void initMagicWindow() {
		MWConfiguration config = new MWConfiguration(this);
		config.setChannel("")
				.setDebugModel(true)
				.setPageTrackWithFragment(true)
				.setSharePlatform(0);
		MagicWindowSDK.initSDK(config);

	}

	/**
	 * Registers one default handler with a null key, for which DeepLinkHandler does nothing, and
	 * five named handlers whose keys select the branch in execute.
	 */
	final void registerLinks() {
		//注册一个默认的deeplink
		MLink.getInstance(this).registerDefault(new DeepLinkHandler(null));
		//注册各个具名的deeplink
		MLink.getInstance(this).register("localeservice", new DeepLinkHandler("localeservice"));
		MLink.getInstance(this).register("profier", new DeepLinkHandler("profier"));
		MLink.getInstance(this).register("ql",new DeepLinkHandler("ql"));
		MLink.getInstance(this).register("article",new DeepLinkHandler("article"));
		MLink.getInstance(this).register("vote",new DeepLinkHandler("vote"));
	}

	/**
	 * Deep-link callback that dispatches on the key it was built with and opens the matching
	 * screen from the activity on top of ActivityStack. It does nothing when there is no top
	 * activity or the key matches no branch.
	 */
	static class DeepLinkHandler implements MLinkCallback {

		private String key;

		public DeepLinkHandler(String key) {
			this.key = key;
		}

		@Override
		public void execute(Map<String, String> paramMap, Uri tragetUri, Context context) {
			Activity topActivity=ActivityStack.getInstance().getTopActivity();
			if (StringUtils.equals(key, "localeservice")) {
				if(topActivity!=null){
					ServiceDetailInfoActivity.start(topActivity, null, paramMap.get("id"));
				}
			}else if (StringUtils.equals(key, "profier")) {
				if(topActivity!=null){
					FixNavActivity.startWithNaviType(topActivity, FixNavFooter.NavType.VIPCENTER.ordinal());
					}
			}else if (StringUtils.equals(key, "ql")) {
				if(topActivity!=null){
					new ArticleLauncher(topActivity).launch(paramMap.get("id"),false,1);
				}
			} else if (StringUtils.equals(key, "article")) {
				if(topActivity!=null){
					new ArticleLauncher(topActivity).launch(paramMap.get("id"),false,1);
				}
			}else if (StringUtils.equals(key, "vote")) {
				String url=paramMap.get("id");
				if(StringUtils.isNotBlank(url)){
					String decodedURL = URLDecoder.decode(url);
					if(topActivity!=null){
						InternalBrowserLauncher.openBrowser(topActivity, decodedURL, "");
					}
				}
			}else if (StringUtils.isEmpty(key)) {

			}
		}
	}

}

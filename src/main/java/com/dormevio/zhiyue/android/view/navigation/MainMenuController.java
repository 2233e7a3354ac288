/*
 * Builds and drives the left sliding menu of the main screen. The constructor wires a MenuView to
 * a MenuAdapter, fills them from ZhiyueModel, then configures the SlidingMenu and attaches it to
 * the activity. User info and the clip list come from the model when cached, otherwise from
 * AvatarFetchTask and ClipLoadTask, whose callbacks are given this controller. A refresh flag,
 * mirrored into the application's loading state, tells callers when the menu must be rebuilt.
 * Handler posts defer the first menu init and later item selection.
 */
package com.dormevio.zhiyue.android.view.navigation;

import android.app.Activity;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.view.task.AvatarFetchTask;
import com.dormevio.zhiyue.android.view.task.ClipLoadTask;
import com.dormevio.zhiyue.android.view.navigation.action.NavigationHandlerImpl;
import com.dormevio.zhiyue.android.view.widget.MenuView;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@NBSInstrumented
public class MainMenuController {

	Activity activity;
	ZhiyueApplication application;
	ZhiyueModel zhiyueModel;
	MenuView menuView;
	MenuAdapter menuAdapter;
	private SlidingMenu slidingMenu;
	NavigationHandlerImpl navigationCallback;
	private AvatarFetchTask userTask;
	private ClipLoadTask clipTask;

	/**
	 * Read by needRefreshMenu() together with the application's own flag. setNeedRefreshMenu
	 * writes this flag and the application loading state together.
	 */
	private volatile AtomicBoolean needRefreshMenu = new AtomicBoolean(
			false);
	Object lock = new Object();

	public MainMenuController(Activity activity,
			SlidingMenu slidingMenu,
			NavigationHandlerImpl navigationCallback,
			boolean refreshMenuOnCreate, boolean preload,
			boolean accessToPublish) {
		super();
		this.activity = activity;
		this.navigationCallback = navigationCallback;
		this.application = (ZhiyueApplication) activity
				.getApplicationContext();
		this.zhiyueModel = ((ZhiyueApplication) activity
				.getApplicationContext()).getModel();
		this.slidingMenu = slidingMenu;
		this.menuView = new MenuView(activity, refreshMenuOnCreate,
				preload, accessToPublish);
		// The adapter starts with an empty list and gets its clips later through
		// updateDynamicMenuItems. It is given the menu view and this controller, which its row
		// clicks use.
		this.menuAdapter = new MenuAdapter(activity,
				new ArrayList<ClipMeta>(0), this.menuView,
				navigationCallback, this);
		this.menuView.setMainMenuAdapter(menuAdapter);
		// Data is bound before the sliding menu is configured, so the menu view already holds user
		// info and any cached clips when it is set as the menu.
		initMenuData();
		configureSlidingMenu();
	}

	private void configureSlidingMenu() {
		slidingMenu.setMode(SlidingMenu.LEFT);
		slidingMenu
				.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setShadowDrawable(R.drawable.shadow_sliding);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setFadeDegree(0.35f);
		slidingMenu.attachToActivity(activity,
				1);
		slidingMenu.setMenu(menuView);
		slidingMenu
				.setOnOpenListener(new FragmentFreePriceListener(this));
		postDelayedMenuInit();
	}

	public boolean closeMenuIfOpen() {
		boolean needCloseMenu = false;
		// Returns whether a toggle was done: false when there is no sliding menu or aiu() returns
		// false.
		if (slidingMenu != null && slidingMenu.aiu()) {
			needCloseMenu = true;
			slidingMenu.toggle();
		}
		return needCloseMenu;
	}

	public void toggleMenu() {
		if (slidingMenu != null) {
			slidingMenu.toggle();
		}
	}

	final void updateDynamicMenuItems() {
		Logger.d(TAG, "setDynamicMenuItems()");

		List<ClipMeta> clips = zhiyueModel.getAppClips();
		menuAdapter.setClips(clips);
	}

	public void refreshMenu() {
		updateDynamicMenuItems();
		bindUserInfo();
	}

	final boolean isUserAnonymous() {
		return zhiyueModel.isUserAnonymous();
	}

	public void bindUserInfo() {
		User user = zhiyueModel.getUser();
		menuView.setUserInfo(user);
		menuView.setUserItemClickListener(new UserItemClickListener(this));
		menuView.setSettingsClickListener(new SettingsClickListener(this));
		menuView.setNewPostClickListener(new NewPostClickListener(this));
		// Publishing is shown only to a non-null, non-anonymous admin user.
		boolean canPublish = (user != null && !user.isAnonymous())
				&& user.isAdmin();
		menuView.setPublishVisible(canPublish);
	}

	private void initMenuData() {
		bindUserInfo();
		User user = zhiyueModel.getUser();
		// A missing user starts a background fetch, and UserLoadCallback receives its result.
		if (user == null) {
			userTask = new AvatarFetchTask(activity);
			userTask.setCallback(new UserLoadCallback(this));
			NBSAsyncTaskInstrumentation.execute(userTask, new Void[0]);
		}

		List<ClipMeta> clips = zhiyueModel.getAppClips();
		if (clips != null) {
			updateDynamicMenuItems();
		} else {
			// Any earlier clip load is cancelled before a new one starts, so two loads are not
			// left running at once.
			if (clipTask != null) {
				clipTask.cancel(true);
			}
			clipTask = new ClipLoadTask(zhiyueModel,
					DataLoadPolicy.LOCAL_FIRST, application.isOpened(),
					application.isUnread(), false).setCallback(
					new ClipsLoadCallback(this));
			NBSAsyncTaskInstrumentation.execute(clipTask, new Void[0]);
		}
	}

	private void postDelayedMenuInit() {
		if (!application.isCardVisible()) {
			// A Handler made with no arguments posts to the looper of the calling thread, so this
			// must run on a thread that has one, such as the UI thread.
			android.os.Handler mHandler = new android.os.Handler();
			mHandler.postDelayed(new MenuInitRunnable(this),
					1000);
		}
	}

	final void setNeedRefreshMenu(boolean needRefreshMenu) {
		Logger.d(TAG, "setNeedRefreshMenu = "
				+ needRefreshMenu);
		this.needRefreshMenu.set(needRefreshMenu);
		application.setLoading(needRefreshMenu);
	}

	public boolean needRefreshMenu() {
		Logger.d(TAG, "needRefreshMenu.get() = "
				+ this.needRefreshMenu.get());
		Logger.d(TAG, "application.needRefreshMainMenu() = "
				+ application.needRefreshMainMenu());
		return needRefreshMenu.get()
				|| application.needRefreshMainMenu();
	}

	public void scheduleSelectAfterDelay(int delay, final int index) {
		if (!application.isTracking()) {
			return;
		}

		android.os.Handler mHandler = new android.os.Handler();
		// The delay is in seconds. A delay of 3 posts SelectMenuRunnable for the index after 3000
		// ms. Like postDelayedMenuInit, this needs a looper thread.
		mHandler.postDelayed(new SelectMenuRunnable(this, index), delay * 1000);
	}

	private static final String TAG = "MainMenuController";
}

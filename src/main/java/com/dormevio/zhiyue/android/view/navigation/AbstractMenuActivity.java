/*
 * A base activity for a menu-style home screen. Subclasses call createWithLayout from their
 * onCreate and register grids and listeners in setupContent. loadMenu then delivers the app clips
 * to every grid and update listener. A user fetch, and every later resume, tells the state
 * listeners to refresh the user. The back key shows an exit hint, and a second press within two
 * seconds calls clearAll.
 */
package com.dormevio.zhiyue.android.view.navigation;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapLoader2;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.activity.launcher.MainNavigator;
import com.dormevio.zhiyue.android.view.activity.main.ClipListParams;
import com.dormevio.zhiyue.android.view.commen.LinkNavigator;
import com.dormevio.zhiyue.android.view.navigation.action.GridPresenter;
import com.dormevio.zhiyue.android.view.navigation.action.NavigationHandlerImpl;
import com.dormevio.zhiyue.android.view.navigation.clip.ActivityNavigationContext;
import com.dormevio.zhiyue.android.view.navigation.common.MenuStateListener;
import com.dormevio.zhiyue.android.view.navigation.common.MenuUpdateListener;
import com.dormevio.zhiyue.android.view.task.ActionTask;
import com.dormevio.zhiyue.android.view.task.AvatarFetchTask;
import com.dormevio.zhiyue.android.view.task.ClipLoadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * A home made of the app's clips laid out as a menu (grid or list): the clips open their columns
 * in the main frame. The clips and the member are loaded here and handed to the grids and bars
 * the subclass registers in setupContent. Back twice within two seconds leaves the app.
 */
public abstract class AbstractMenuActivity extends FrameActivity {

	protected ZhiyueApplication application;
	protected NavigationHandlerImpl navigationCallback;
	protected BitmapLoader2 imageFetcher;
	protected ClipListParams mainMeta;
	/**
	 * The subclass fills these lists in setupContent, before loadMenu runs, so clips already held
	 * in the model reach them at once.
	 */
	final List<MenuUpdateListener> updateListeners = new ArrayList<MenuUpdateListener>();
	final List<MenuStateListener> stateListeners = new ArrayList<MenuStateListener>();
	final List<GridPresenter> grids = new ArrayList<GridPresenter>();
	/**
	 * The time of the last back press that showed the exit hint. It is 0 at start, so the first
	 * press always shows the hint.
	 */
	long lastBackTime;

	protected void createWithLayout(Bundle savedInstanceState, int layoutId) {
		// super.onCreate runs here, so a subclass must go through this method before it uses the
		// fields set below.
		super.onCreate(savedInstanceState);
		application = (ZhiyueApplication) getApplication();
		mainMeta = MainNavigator.restoreMainMeta(this, savedInstanceState, application);
		navigationCallback = new NavigationHandlerImpl(this, new ActivityNavigationContext(this));
		imageFetcher = application.getImageCache();
		setContentView(layoutId);
		// setupContent runs after setContentView so the subclass can find its views, and before
		// loadMenu so its listeners are registered when the clips arrive.
		setupContent(savedInstanceState);
		loadMenu();
	}

	protected abstract void setupContent(Bundle savedInstanceState);

	protected void addMenuUpdateListener(MenuUpdateListener listener) {
		updateListeners.add(listener);
	}

	protected void addMenuStateListener(MenuStateListener listener) {
		stateListeners.add(listener);
	}

	protected void addGridPresenter(GridPresenter presenter) {
		grids.add(presenter);
	}

	final void loadMenu() {
		final ZhiyueModel model = application.getModel();
		// Clips already held by the model are used directly. Otherwise they are loaded
		// local-first, and a load that returns no clips leaves the menu as it is.
		if (model.getAppClips() != null) {
			onClipsLoaded(model.getAppClips());
		} else {
			new ClipLoadTask(model, DataLoadPolicy.LOCAL_FIRST, application.isOpened(), application.isUnread(), false)
					.setCallback(new ActionTask.Callback<ClipMetaList>() {
						@Override
						public void handle(Exception e, ClipMetaList clips, int what) {
							if (clips != null)
								onClipsLoaded(clips);
						}
					}).execute();
		}
		if (model.getUser() == null) {
			// The user is fetched only when the model has none, and the listeners are told to
			// refresh whether or not the fetch succeeded.
			new AvatarFetchTask(this).setCallback(new ActionTask.Callback<User>() {
				@Override
				public void handle(Exception e, User user, int what) {
					onUserChanged();
				}
			}).execute();
		}
	}

	protected void onClipsLoaded(ClipMetaList clips) {
		for (GridPresenter grid : grids)
			grid.setClips(clips);
		for (MenuUpdateListener listener : updateListeners)
			listener.onClipsUpdated(clips);
	}

	protected void onUserChanged() {
		for (MenuStateListener listener : stateListeners)
			listener.refreshUser();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// application is null until createWithLayout has run, so a resume before then skips the
		// refresh.
		if (application != null)
			onUserChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LinkNavigator.onActivityResult(this, requestCode, resultCode);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When isPortalWithAppId is true, the back key is left to the parent class.
		if (keyCode == KeyEvent.KEYCODE_BACK && !application.isPortalWithAppId()) {
			// If more than 2000 ms have passed since the last hint, the hint shows again and the
			// window restarts; a press within the window calls clearAll. In both cases the key is
			// consumed.
			if (System.currentTimeMillis() - lastBackTime > 2000) {
				ToastUtils.showExitHint(this);
				lastBackTime = System.currentTimeMillis();
			} else {
				application.clearAll();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}

/*
 * Wraps the main frame without side menu as a fixed-navigation page: the constructor inflates the
 * view and builds a MainController whose request codes start at REQUEST_OFFSET. The first show
 * runs the controller's init, and later shows with column params reload it. Every other lifecycle
 * call reaches the controller only once init has succeeded.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.helpers.NavPage;
import com.dormevio.zhiyue.android.view.activity.main.ClipListParams;
import com.dormevio.zhiyue.android.view.activity.main.MainController;

/**
 * The column tab of the fixed navigation: a main frame without side menu. The first params build
 * it, later ones reload it with their column.
 */
class MainNavPage implements NavPage {

	/** Request codes of the embedded controller start here, clear of the activity's own. */
	static final int REQUEST_OFFSET = 100;

	final View view;
	final MainController controller;
	/**
	 * Set from the result of init, so an init that returns false is tried again on the next show.
	 */
	boolean initialized;

	MainNavPage(Activity activity) {
		view = activity.getLayoutInflater().inflate(R.layout.main_frame, null);
		controller = new MainController(activity, view, REQUEST_OFFSET);
		controller.resetMenuState();
	}

	@Override
	public View getView() {
		return view;
	}

	@Override
	public Object getPage() {
		return controller;
	}

	@Override
	public void show(Object data, Bundle savedInstanceState) {
		// Any other kind of data counts as no params: it can still trigger the first init, but a
		// later show then reloads nothing.
		ClipListParams p = data instanceof ClipListParams ? (ClipListParams) data : null;
		if (!initialized) {
			initialized = controller.init(savedInstanceState, p);
		} else if (p != null) {
			controller.reload(p.getShowType(), p.getTitle(), p.getFeed(), p.getClipId(), p.getTag(), p.getSort(),
					p.getSub(), p.isLbs(), p.isShowTags(), p.isOwnOnly(), p.getTags(), p.isFromCache(), p.getParams());
		}
		// The second argument is true when no params came, that is when the page is shown again on
		// its current column.
		if (initialized)
			controller.onEnter(null, p == null);
	}

	@Override
	public void reload() {
		if (initialized && controller.getCurrentController() != null)
			controller.getCurrentController().refreshList();
	}

	@Override
	public void pause() {
		if (initialized)
			controller.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Before init the key is not consumed, so the activity handles it.
		return initialized && controller.onKeyDown(keyCode, event);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (initialized)
			controller.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (initialized)
			controller.onSaveInstanceState(outState);
	}

	@Override
	public void destroy() {
		if (initialized)
			controller.onDestroy();
	}
}

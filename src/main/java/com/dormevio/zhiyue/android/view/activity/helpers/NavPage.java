package com.dormevio.zhiyue.android.view.activity.helpers;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

/**
 * One tab page of the fixed-navigation home: built once into the tab content, then shown with
 * the data of the tab picked.
 */
public interface NavPage {

	View getView();

	/**
	 * The controller or block drawing the page.
	 */
	Object getPage();

	/**
	 * Shows the page; null data shows it again as it was.
	 */
	void show(Object data, Bundle savedInstanceState);

	/**
	 * Loads the page's content again.
	 */
	void reload();

	void pause();

	boolean onKeyDown(int keyCode, KeyEvent event);

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onSaveInstanceState(Bundle outState);

	void destroy();
}

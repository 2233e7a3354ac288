package com.dormevio.zhiyue.android.view.activity;

import android.os.Bundle;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.helpers.SlidingMenuFactory;
import com.slidingmenu.lib.SlidingMenu;

/**
 * Screen with the app's header (back button, title) and, where asked for, the side menu.
 * Subclasses build their content in one of the hooks onInit, onActivityCreate or
 * onCreateActivity, which onCreate calls in this order.
 */
public class FrameActivity extends ZhiyueActivity {

	protected SlidingMenu slidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onInit(savedInstanceState);
		onActivityCreate(savedInstanceState);
		onCreateActivity(savedInstanceState);
	}

	protected void onInit(Bundle savedInstanceState) {
	}

	protected void onActivityCreate(Bundle savedInstanceState) {
	}

	protected void onCreateActivity(Bundle savedInstanceState) {
	}

	/** Header of the content view: its back button calls btnActionHeaderLeft. */
	protected void initHeader() {
		View back = findViewById(R.id.btn_header_left);
		if (back != null) {
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					btnActionHeaderLeft(v);
				}
			});
		}
	}

	protected void initFrame(boolean withSlidingMenu) {
		if (withSlidingMenu)
			initSlidingMenu();
		else
			initHeader();
	}

	protected void initSlidingMenu() {
		initHeader();
		slidingMenu = new SlidingMenuFactory(this).createDefaultMenu();
	}

	public void btnActionHeaderLeft(View view) {
		finish();
	}
}

/*
 * Builds a left-side SlidingMenu attached to the given activity, with the menu_finish layout
 * behind it, shadow and offsets taken from dimension resources, and a 0.35 fade. createDefaultMenu
 * uses the full-screen touch mode, while createMenu accepts any touch mode. Each call attaches a
 * new menu to the activity.
 */
package com.dormevio.zhiyue.android.view.activity.helpers;

import android.app.Activity;

import com.dormevio.zhiyue.android.R;
import com.slidingmenu.lib.SlidingMenu;

public class SlidingMenuFactory {
	
	final Activity activity;
	
	public SlidingMenuFactory(Activity activity) {
		super();
		this.activity = activity;
	}

	public SlidingMenu createDefaultMenu() {
		return createMenu(SlidingMenu.TOUCHMODE_FULLSCREEN);
	}
	
	public SlidingMenu createMenu(int menuTouchMode) {
        SlidingMenu menu = new SlidingMenu(activity);
        menu.setMode(SlidingMenu.LEFT);
        menu.setTouchModeAbove(menuTouchMode);
        menu.setShadowWidthRes(R.dimen.shadow_width);
        menu.setShadowDrawable(R.drawable.shadow_sliding);
        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        menu.setFadeDegree(0.35f);
        // SLIDING_CONTENT slides only the activity's content area rather than its whole window.
        menu.attachToActivity(activity, SlidingMenu.SLIDING_CONTENT);
        menu.setBehindWidthRes(R.dimen.slidingmenu_return_menu_width);
        menu.setMenu(R.layout.menu_finish);
        menu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {

            @Override
            public void onOpened() {
            }
        });

        return menu;
    }

}

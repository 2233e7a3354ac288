/*
 * Checks the fixed-footer home's tab rules: which tabs select themselves and move the underline,
 * and which open another screen and leave the selection as it was. It also checks how the middle
 * collection window leads a signed-in member to a compose screen. line reads a tab's underline,
 * which marks the selected tab.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestRunner;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestApp;
import com.dormevio.zhiyue.android.UiDriver;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.activity.admin.SecondHandTougaoActivity;
import com.dormevio.zhiyue.android.view.activity.sp.SpCatsActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(AppTestRunner.class)
public class FixNavRulesTest {
	/**
	 * Visibility of the underline of the footer child at index tab.
	 */
	static int line(ViewGroup footer, int tab) {
		return footer.getChildAt(tab).findViewById(R.id.bottom_line).getVisibility();
	}

	/** Tabs with a screen of their own leave the footer as it is; the member tab asks a guest to sign in. */
	@Test
	public void footerTabsByKind() {
		Activity home = TestApp.startHome();
		ViewGroup footer = (ViewGroup) home.findViewById(R.id.nav_fix_footer);
		// The first tab starts out selected.
		assertEquals(View.VISIBLE, line(footer, 0));
		UiDriver.tap(footer, "我的");
		assertEquals(VipLoginActivity.class.getName(), UiDriver.started().getComponent().getClassName());
		// Tabs that start their own screen, including the member tab for a guest, leave the
		// underline on tab 0 and the header title unchanged.
		UiDriver.tap(footer, "商家");
		assertEquals(SpCatsActivity.class.getName(), UiDriver.started().getComponent().getClassName());
		assertEquals(View.VISIBLE, line(footer, 0));
		assertEquals(View.INVISIBLE, line(footer, 3));
		assertEquals("头条", ((TextView) home.findViewById(R.id.header_title)).getText().toString());
		// A tab shown in place moves the underline to itself and changes the header.
		UiDriver.tap(footer, "二手");
		assertEquals(View.INVISIBLE, line(footer, 0));
		assertEquals(View.VISIBLE, line(footer, 1));
		// the tapped tab again reloads its page, nothing opens
		UiDriver.tap(footer, "二手");
		assertNull(UiDriver.started());
		assertEquals("二手", ((TextView) home.findViewById(R.id.header_title)).getText().toString());
	}

	/** A member's second-hand entry of the collection opens the column, which opens its compose screen. */
	@Test
	public void memberPostsFromTheCollection() throws Exception {
		Activity home = TestApp.startHome();
		ZhiyueApplication app = ZhiyueApplication.getInstance();
		// Signs in through the model directly, passing the app's own opened and unread flags.
		app.getModel().login("13800000000", "123456", "", app.isOpened(), app.isUnread());
		// The footer's third child opens the collection window.
		UiDriver.tap(((ViewGroup) home.findViewById(R.id.nav_fix_footer)).getChildAt(2));
		PopupWindow window = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		UiDriver.tap(window.getContentView(), "发二手");
		// Choosing an entry closes the window and starts the column, whose meta JSON carries
		// "+":"1".
		assertTrue(!window.isShowing());
		Intent column = UiDriver.started();
		assertTrue(column.getStringExtra("MAIN_META").contains("\"+\":\"1\""));
		Activity frame = TestApp.launch(column);
		assertEquals("发二手", ((TextView) frame.findViewById(R.id.header_title)).getText().toString());
		// The compose screen is started from the focus callback, so focus is given by hand and the
		// next started activity is read.
		frame.onWindowFocusChanged(true);
		assertEquals(SecondHandTougaoActivity.class.getName(), Shadows.shadowOf(frame).getNextStartedActivity().getComponent().getClassName());
	}
}

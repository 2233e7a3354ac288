/*
 * Checks the fixed-footer home's navigation for a guest: a tab shown in place, and a tab that
 * opens another screen. It also checks the collection window behind the footer's third child,
 * whose entries either start the compose screen or ask the guest to sign in first.
 */
package com.dormevio.zhiyue.android.view.activity.fixnav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestRunner;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestApp;
import com.dormevio.zhiyue.android.UiDriver;
import com.dormevio.zhiyue.android.view.activity.admin.TougaoAutoSaveActivity;
import com.dormevio.zhiyue.android.view.activity.sp.SpCatsActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(AppTestRunner.class)
public class HomeNavigationTest {
	/** Fixed footer: a tab opens its column, the middle entry opens the collection window. */
	@Test
	public void footerTabsAndCollectionWindow() {
		Activity home = TestApp.startHome();
		ViewGroup footer = (ViewGroup) home.findViewById(R.id.nav_fix_footer);
		UiDriver.tap(footer, "二手");
		// Shown in place: the header takes the tab's name and the page lists the seeded
		// second-hand item.
		assertEquals("二手", ((TextView) home.findViewById(R.id.header_title)).getText().toString());
		assertTrue(TestApp.texts(home).contains("[九成新自行车出售]"));

		UiDriver.tap(footer, "商家");
		assertEquals(SpCatsActivity.class.getName(), UiDriver.started().getComponent().getClassName());

		UiDriver.tap(footer.getChildAt(2));
		// The third child opens the collection window as a popup, read back as the application's
		// latest one.
		PopupWindow window = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(window.isShowing());
		UiDriver.tap(window.getContentView(), "爆料");
		Intent post = UiDriver.started();
		assertEquals(TougaoAutoSaveActivity.class.getName(), post.getComponent().getClassName());
		// The report entry starts the auto-saving compose screen for clip 1014.
		assertEquals("1014", post.getStringExtra("clip_id"));
		// a second-hand column asks an anonymous user to sign in first
		UiDriver.tap(footer.getChildAt(2));
		UiDriver.tap(window.getContentView(), "发二手");
		assertEquals(VipLoginActivity.class.getName(), UiDriver.started().getComponent().getClassName());
	}
}

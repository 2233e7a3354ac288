/*
 * Checks that the badge counts the server reports for a member reach the screen. The first test
 * reads the footer dots and the message entry of started homes across two sign-ins. The second
 * binds detached TextViews to badges through listeners on the application settings. It then drives
 * BadgeUpdater, pumping the main looper after each call so the posted updates arrive before the
 * texts are read. Both tests share the ZhiyueApplication instance and its model, so each sign-in
 * changes whose counts are fetched.
 */
package com.dormevio.zhiyue.android.view.badge;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestRunner;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestApp;
import com.dormevio.zhiyue.android.UiDriver;
import com.dormevio.zhiyue.android.ZhiyueApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class BadgeTest {
	/**
	 * Visibility of the cue_round dot in the footer child at index tab; it casts nav_fix_footer to
	 * a ViewGroup, so it needs a home whose layout has that footer.
	 */
	static int dot(Activity home, int tab) {
		return ((ViewGroup) home.findViewById(R.id.nav_fix_footer)).getChildAt(tab).findViewById(R.id.cue_round).getVisibility();
	}

	/** Badges: after sign-in the counts the server reports show on the footer tabs and the message entry. */
	@Test
	public void badgesShowTheReportedCounts() throws Exception {
		Activity home = TestApp.startHome();
		// Before any sign-in the first tab has no dot.
		assertEquals(View.GONE, dot(home, 0));
		ZhiyueApplication app = ZhiyueApplication.getInstance();
		// The app's current opened and unread flags are passed through unchanged; only the account
		// changes.
		app.getModel().login("13800000000", "123456", "", app.isOpened(), app.isUnread());
		// a column entered by a member fetches the counts again
		UiDriver.tap((ViewGroup) home.findViewById(R.id.nav_fix_footer), "二手");
		// Tab 0 gains a dot while tab 1 stays hidden, so each tab follows its own count.
		assertEquals(View.VISIBLE, dot(home, 0));
		assertEquals(View.GONE, dot(home, 1));

		// The build settings change before the next startHome, which then uses a home with the
		// tv_msg entry.
		UiDriver.useBuild(0, "\"hnav\":\"2\"");
		Activity district = TestApp.startHome();
		// The entry shows the count in parentheses: 3 for the first member.
		assertEquals("消息(3)", ((TextView) district.findViewById(R.id.tv_msg)).getText().toString());
		// another member: their own counts
		UiDriver.post("appCounts", "{\"userId\":\"2\",\"user\":{\"messages\":4}}");
		app.getModel().login("13900000000", "654321", "", app.isOpened(), app.isUnread());
		// A new home reads the second member's count, 4, not the 3 shown before.
		assertEquals("消息(4)", ((TextView) TestApp.startHome().findViewById(R.id.tv_msg)).getText().toString());
	}

	/**
	 * The TextView is in no layout; only the listener writes its text and visibility. The tag
	 * picks one clip's badge of the type, and null is used for untagged badges.
	 */
	static TextView shown(BadgeType type, String tag) {
		TextView view = new TextView(RuntimeEnvironment.getApplication());
		ZhiyueApplication.getInstance().getSettings().addListener(new BadgeViewListener(new BadgeViewListener.CountTarget(view), type, tag));
		return view;
	}

	/** Counts start from the report (the menu button sums what its menu shows) and follow the badge changes. */
	@Test
	public void countsFollowTheBadgeChanges() throws Exception {
		ZhiyueApplication app = ZhiyueApplication.getInstance();
		app.getModel().login("13800000000", "123456", "", app.isOpened(), app.isUnread());
		TextView clip = shown(BadgeType.clip_item, "1002"), other = shown(BadgeType.clip_item, "1003"),
				menu = shown(BadgeType.menu_home, null), messages = shown(BadgeType.user_center_message, null);
		// With this member, clip 1002 shows 1, clip 1003 shows 0, the menu 6 and the messages 3.
		assertEquals("1 0 6 3", clip.getText() + " " + other.getText() + " " + menu.getText() + " " + messages.getText());
		// A zero count hides the view as well as writing 0.
		assertEquals(View.GONE, other.getVisibility());
		// the column was read: its badge and the menu's share go, once
		BadgeUpdater.refreshClipBadge(app, "1002");
		TestApp.pump(300);
		BadgeUpdater.refreshClipBadge(app, "1002");
		TestApp.pump(300);
		assertEquals("0 5 3", clip.getText() + " " + menu.getText() + " " + messages.getText());
		// SET writes 120 directly rather than adding to the current count.
		BadgeUpdater.dispatchBadgeWithoutTag(app, BadgeAction.SET, 120, BadgeType.user_center_message, false);
		TestApp.pump(300);
		// 120 is shown as "99+", so counts above 99 are capped in display.
		assertEquals("99+", messages.getText().toString());
		// The reset zeroes the clip, menu and message badges alike.
		BadgeUpdater.resetAllBadges(app);
		TestApp.pump(300);
		assertEquals("0 0 0", clip.getText() + " " + menu.getText() + " " + messages.getText());
	}
}

package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestApp;
import com.dormevio.zhiyue.android.UiDriver;
import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavFooter;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Taps and reads of the member screens, shared by the member-area tests. */
public final class Vip {
	private Vip() {
	}

	/** Starts the app and taps the member tab of the home footer; the sign-in screen opens. */
	public static Activity openLogin(Activity[] home) {
		home[0] = TestApp.startHome();
		ViewGroup footer = home[0].findViewById(R.id.nav_fix_footer);
		for (int i = 0; i < footer.getChildCount(); i++) {
			Object tag = footer.getChildAt(i).getTag();
			if (tag instanceof FixNavFooter.ItemTag && ((FixNavFooter.ItemTag) tag).getNavType() == FixNavFooter.NavType.VIPCENTER)
				footer.getChildAt(i).performClick();
		}
		return TestApp.follow(5000);
	}

	/** Signs in as phone/password on the sign-in screen and hands its result back to the home screen. */
	public static void login(Activity home, Activity login, String phone, String password) {
		type(login, R.id.username, phone);
		type(login, R.id.password, password);
		tap(login, R.id.btn_login_in_fragment);
		TestApp.pump(2000);
		back(home, login);
	}

	/** Signed in as the seeded member, on the member center. */
	static Activity member() {
		return member("13800000000", "123456");
	}

	static Activity member(String phone, String password) {
		Activity[] home = new Activity[1];
		Activity login = openLogin(home);
		login(home[0], login, phone, password);
		return TestApp.follow(5000);
	}

	/** Hands a finished screen's result to the screen that started it. */
	static void back(Activity to, Activity from) {
		Shadows.shadowOf(to).receiveResult(from.getIntent(),
				Shadows.shadowOf(from).getResultCode(), Shadows.shadowOf(from).getResultIntent());
		TestApp.pump(1000);
	}

	/** Taps v of screen a and shows the screen it starts. */
	static Activity open(Activity a, View v) {
		v.performClick();
		TestApp.pump(500);
		Intent next = Shadows.shadowOf(a).getNextStartedActivity();
		if (next == null)
			throw new AssertionError("nothing opened");
		return TestApp.launch(next);
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
		TestApp.pump(1500);
	}

	static String toast() {
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	/** Texts of the latest dialog. */
	static String dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d == null || !d.isShowing() ? "" : texts(d.getWindow().getDecorView());
	}

	/** Taps the view under root that shows text. */
	static void click(View root, String text) {
		java.util.ArrayList<View> found = new java.util.ArrayList<>();
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		if (found.isEmpty())
			throw new AssertionError("no " + text + " in " + texts(root));
		found.get(0).performClick();
		TestApp.pump(500);
	}

	/** Texts of the TextViews under v, empty ones too, each in brackets. */
	static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		if (v.getVisibility() == View.VISIBLE && v instanceof TextView)
			sb.append('[').append(((TextView) v).getText()).append(']');
		for (int i = 0; v.getVisibility() == View.VISIBLE && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			sb.append(texts(((ViewGroup) v).getChildAt(i)));
		return sb.toString();
	}

	/** What the server stand-in holds: GET path (a resource or resource/id), the envelope's text. */
	static String server(String path) {
		return UiDriver.http(path, null);
	}

	/** Posts form fields to the server stand-in as another party would (the SMS gateway...). */
	static String post(String path, String form) {
		return UiDriver.http(path, form);
	}
}

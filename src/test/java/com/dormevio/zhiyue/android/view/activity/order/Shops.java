package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestRunner;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestApp;
import com.dormevio.zhiyue.android.UiDriver;
import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavFooter;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Steps the order, coupon, shop and region tests share: sign-in, taps, texts, the server's records. */
public final class Shops {
	private Shops() {
	}

	/** Starts the app, opens the member tab and signs in as the seeded member; returns the member center. */
	public static Activity member() {
		while (UiDriver.started() != null)
			; // starts recorded earlier in the test are not this one's
		Activity home = TestApp.startHome();
		ViewGroup footer = home.findViewById(R.id.nav_fix_footer);
		for (int i = 0; i < footer.getChildCount(); i++) {
			Object tag = footer.getChildAt(i).getTag();
			if (tag instanceof FixNavFooter.ItemTag && ((FixNavFooter.ItemTag) tag).getNavType() == FixNavFooter.NavType.VIPCENTER)
				footer.getChildAt(i).performClick();
		}
		Activity login = TestApp.follow(5000);
		if (login.findViewById(R.id.username) == null)
			return login; // still signed in from an earlier start in this process
		((TextView) login.findViewById(R.id.username)).setText("13800000000");
		((TextView) login.findViewById(R.id.password)).setText("123456");
		login.findViewById(R.id.btn_login_in_fragment).performClick();
		TestApp.pump(2000);
		Shadows.shadowOf(home).receiveResult(login.getIntent(), Shadows.shadowOf(login).getResultCode(), Shadows.shadowOf(login).getResultIntent());
		TestApp.pump(1000);
		return TestApp.follow(5000);
	}

	/** Clicks v and creates the screen it started. */
	public static Activity open(View v) {
		UiDriver.tap(v);
		Intent next = UiDriver.started();
		if (next == null)
			throw new AssertionError("nothing opened");
		return TestApp.launch(next);
	}

	/** Taps the text in the latest dialog. */
	public static void dialogTap(String text) {
		UiDriver.tap(dialog().getWindow().getDecorView(), text);
	}

	public static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** The row (parent view) that shows text. */
	public static View row(Activity a, String text) {
		return (View) UiDriver.find(a.getWindow().getDecorView(), text).getParent();
	}

	/** Visible texts under v, each in brackets. */
	public static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		if (v.getVisibility() == View.VISIBLE && v instanceof TextView && ((TextView) v).length() > 0)
			sb.append('[').append(((TextView) v).getText()).append(']');
		for (int i = 0; v.getVisibility() == View.VISIBLE && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			sb.append(texts(((ViewGroup) v).getChildAt(i)));
		return sb.toString();
	}

	/** GET path from the server stand-in: the envelope's text. */
	public static String server(String path) {
		return http(path, null);
	}

	/** Posts form fields to the server stand-in as another party would. */
	public static String post(String path, String... kv) {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i + 1 < kv.length; i += 2)
			form.append(i > 0 ? "&" : "").append(kv[i]).append('=').append(java.net.URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
		return http(path, form.toString());
	}

	private static String http(String path, String form) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(AppTestRunner.SERVER.getUrl() + path).openConnection();
			if (form != null) {
				c.setDoOutput(true);
				c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
			}
			return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}
}

package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestApp;
import com.dormevio.zhiyue.android.UiDriver;
import com.dormevio.zhiyue.android.view.activity.vip.Vip;

import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;

/** Steps the order, coupon, shop and region tests share: sign-in, taps, texts, the server's records. */
public final class Shops {
	private Shops() {
	}

	/** Starts the app, opens the member tab and signs in as the seeded member; returns the member center. */
	public static Activity member() {
		while (UiDriver.started() != null)
			; // starts recorded earlier in the test are not this one's
		Activity[] home = new Activity[1];
		Activity login = Vip.openLogin(home);
		if (login.findViewById(R.id.username) == null)
			return login; // still signed in from an earlier start in this process
		Vip.login(home[0], login, "13800000000", "123456");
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
		return TestApp.texts(v);
	}

	/** GET path from the server stand-in: the envelope's text. */
	public static String server(String path) {
		return UiDriver.http(path, null);
	}

	/** Posts form fields to the server stand-in as another party would. */
	public static String post(String path, String... kv) {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i + 1 < kv.length; i += 2)
			form.append(i > 0 ? "&" : "").append(kv[i]).append('=').append(java.net.URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
		return UiDriver.http(path, form.toString());
	}
}

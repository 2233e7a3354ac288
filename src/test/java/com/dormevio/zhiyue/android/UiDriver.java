package com.dormevio.zhiyue.android;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.api.model.meta.BuildParam;
import com.dormevio.zhiyue.android.utils.JsonUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Taps views by their text as a user would, and sets the app's build for the next start. */
public final class UiDriver {
	private UiDriver() {
	}

	/** The seeded build with another app type and runtime, e.g. (0, "\"navi\":\"0\""). */
	public static void useBuild(int appType, String runtime) throws Exception {
		ZhiyueApplication.getInstance().getConfig().buildParam = JsonUtils.parse(
				"{\"id\":100,\"name\":\"知悦\",\"appType\":" + appType + ",\"runtime\":{" + runtime + "}}", BuildParam.class);
	}

	public static TextView find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE)
			return null;
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return (TextView) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			TextView t = find(((ViewGroup) v).getChildAt(i), text);
			if (t != null)
				return t;
		}
		return null;
	}

	/** Taps the shown text (its nearest clickable parent, or its list row) and lets the app work. */
	public static void tap(View root, String text) {
		View v = find(root, text);
		if (v == null)
			throw new AssertionError("not shown: " + text);
		tap(v);
	}

	public static void tap(Activity a, String text) {
		tap(a.getWindow().getDecorView(), text);
	}

	public static void tap(View v) {
		while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView))
			v = (View) v.getParent();
		if (v.hasOnClickListeners()) {
			v.performClick();
		} else {
			AdapterView<?> list = (AdapterView<?>) v.getParent();
			int position = list.getPositionForView(v);
			list.performItemClick(v, position, list.getItemIdAtPosition(position));
		}
		TestApp.pump(1500);
	}

	/** Stores a record on the server stand-in as a client of its API would (POST <resource>, JSON body). */
	public static void post(String resource, String json) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(AppTestRunner.SERVER.getUrl() + resource).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/json");
		c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
		if (c.getResponseCode() != 200)
			throw new AssertionError(resource + ": " + c.getResponseCode());
	}

	/** GET path from the server stand-in, or POST the form fields when form is not null: the envelope's text. */
	public static String http(String path, String form) {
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

	/** The next activity start recorded, or null. */
	public static Intent started() {
		return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}

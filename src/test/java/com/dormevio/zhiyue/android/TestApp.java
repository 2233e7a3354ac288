package com.dormevio.zhiyue.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.view.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;

/** Drives the app as its host would: runs the main looper while background work finishes. */
public final class TestApp {
	private TestApp() {
	}

	/** Lets the main looper and the app's background threads run for about ms milliseconds. */
	public static void pump(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		} while (System.currentTimeMillis() < end);
	}

	/** Pumps until an activity start is recorded (up to ms), then creates and shows it. */
	public static Activity follow(long ms) {
		long end = System.currentTimeMillis() + ms;
		Intent next;
		while ((next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null
				&& System.currentTimeMillis() < end) {
			pump(100);
		}
		if (next == null) {
			throw new AssertionError("no activity was started");
		}
		return launch(next);
	}

	/** Creates, starts and resumes the activity the intent names, and lets it load. */
	public static Activity launch(Intent intent) {
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			Activity a = Robolectric.buildActivity(c, intent).setup().get();
			pump(1500);
			return a;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Starts the app at its launcher and follows it to the home screen. */
	public static Activity startHome() {
		Robolectric.buildActivity(SplashActivity.class).setup();
		return follow(20000);
	}

	/** The list's row at position as the screen lays it out (scrolled to it), or null when none of it shows. */
	public static View shownRow(AbsListView list, int position) {
		list.setSelection(position);
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		return row != null && row.getGlobalVisibleRect(new Rect()) ? row : null;
	}

	/** The visible texts of an activity's window, each in brackets. */
	public static String texts(Activity a) {
		return texts(a.getWindow().getDecorView());
	}

	/** The visible texts under v, each in brackets. */
	public static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		texts(v, sb);
		return sb.toString();
	}

	private static void texts(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append('[').append(((TextView) v).getText()).append(']');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}
}

/*
 * Drives one push from end to end. A payload built by push is delivered to
 * GetuiPushMessageService, the posted notification is found by its text, and tapping it goes
 * through the splash and home screens to the pushed article. The shown, tap and badges helpers
 * read Robolectric's shadow notification manager and application, and PushRulesTest reuses push,
 * shown and tap.
 */
package com.dormevio.zhiyue.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dormevio.zhiyue.android.AppTestRunner;
import com.dormevio.zhiyue.android.TestApp;
import com.dormevio.zhiyue.android.view.activity.SplashActivity;
import com.dormevio.zhiyue.android.view.activity.article.ArticleForumActivity;
import com.dormevio.zhiyue.android.view.badge.BadgeType;
import com.igexin.sdk.GTIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.nio.charset.StandardCharsets;

/** A push from its service to the notification, and the notification to the pushed article. */
@RunWith(AppTestRunner.class)
public class PushJobTest {
	public static String push(int type, long aid, String pid, String msg) {
		// Builds the JSON payload used throughout: type, article id aid, app id pid as a string,
		// and msg as the notification text. msg is inserted without escaping, so it must contain
		// no double quote.
		return "{\"type\":" + type + ",\"aid\":" + aid + ",\"pid\":\"" + pid + "\",\"msg\":\"" + msg + "\"}";
	}

	/** The posted notification showing text, or null. */
	public static Notification shown(String text) {
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification n : Shadows.shadowOf(nm).getAllNotifications()) {
			// String.valueOf turns a notification without text into "null" instead of throwing.
			if (text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT))))
				return n;
		}
		return null;
	}

	/** Taps the notification: the splash opens the home screen, which starts what the push names; that start's intent. */
	public static Intent tap(Notification n) throws Exception {
		n.contentIntent.send();
		// The first activity followed must be the splash; the second follow lets the home screen
		// come up.
		assertTrue(TestApp.follow(3000) instanceof SplashActivity);
		TestApp.follow(20000);
		Intent next;
		// Polls the started-activity queue, pumping 100 at a time, for up to 5000 ms of wall time;
		// the first started intent found is returned.
		for (long end = System.currentTimeMillis() + 5000; (next = Shadows.shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity()) == null && System.currentTimeMillis() < end;)
			TestApp.pump(100);
		assertNotNull(next);
		return next;
	}

	/** The badge changes sent for notifications. */
	static long badges() {
		return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.filter(i -> i.getIntExtra("key_type", -1) == BadgeType.notification.ordinal()).count();
	}

	@Test
	public void pushedArticleIsNotifiedAndOpens() throws Exception {
		TestApp.startHome();
		// Taken before the push, so the assertion below checks for exactly one new badge
		// broadcast.
		long badges = badges();
		// nanoTime makes the text unique, so shown cannot match a notification from another test.
		String msg = "地铁推送" + System.nanoTime();
		Intent getui = new Intent(GTIntentService.ACTION_MESSAGE_DATA)
				.putExtra("payload", push(1, 2002, "100", msg).getBytes(StandardCharsets.UTF_8));
		Robolectric.buildService(GetuiPushMessageService.class, getui).create().startCommand(0, 1);
		TestApp.pump(1500);
		Notification n = shown(msg);
		assertNotNull(n);
		assertEquals("知悦", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(badges + 1, badges());

		Activity article = TestApp.launch(tap(n));
		assertTrue(article instanceof ArticleForumActivity);
		assertTrue(TestApp.texts(article).contains("[地铁三号线下月通车]"));
	}
}

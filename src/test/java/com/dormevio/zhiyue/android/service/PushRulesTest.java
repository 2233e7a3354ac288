/*
 * Tests how pushes from each service reach the notifier, and which are dropped: repeats within a
 * day, foreign app ids, unknown types, unreadable payloads and chats. Most payloads enter through
 * baidu, which broadcasts them to the app's receiver. TestApp.pump lets delivery run, and shown or
 * count then look for the notification text. Texts carry the per-instance suffix u so
 * notifications from other tests never match, and logged asks the server which log entry a dropped
 * payload produced.
 */
package com.dormevio.zhiyue.android.service;

import static com.dormevio.zhiyue.android.service.PushJobTest.push;
import static com.dormevio.zhiyue.android.service.PushJobTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;

import com.dormevio.zhiyue.android.AppTestRunner;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestApp;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.data.dao.PushRecordStore;
import com.dormevio.zhiyue.android.data.entity.PushRecord;
import com.dormevio.zhiyue.android.view.ActivityStack;
import com.dormevio.zhiyue.android.view.activity.order.OrderPlacedDetailActivity;
import com.dormevio.zhiyue.android.view.activity.order.Shops;
import com.dormevio.zhiyue.android.view.activity.vip.VipMessageCenterActivity;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** The rules a push goes through from its service to PushNotifier. */
@RunWith(AppTestRunner.class)
public class PushRulesTest {
	/**
	 * Base-36 nanoTime, so it is unique for each test instance.
	 */
	final String u = Long.toString(System.nanoTime(), 36);

	/** A Baidu pass-through message, as the Baidu push service broadcasts it. */
	public static void baidu(String payload) {
		Application app = RuntimeEnvironment.getApplication();
		// setPackage limits the broadcast to this app's receivers.
		app.sendBroadcast(new Intent(com.baidu.android.pushservice.PushMessageReceiver.ACTION_MESSAGE)
				.setPackage(app.getPackageName()).putExtra("message_string", payload));
	}

	/**
	 * Counts posted notifications whose text is exactly the given string, so a grouped text ending
	 * in " (2)" is counted separately.
	 */
	static int count(String text) {
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		return (int) Shadows.shadowOf(nm).getAllNotifications().stream()
				.filter(n -> text.equals(String.valueOf(n.extras.getCharSequence("android.text")))).count();
	}

	/** Each push service hands its message on to PushTask; one that comes before any screen waits for it. */
	@Test
	public void everyPushServiceReachesTheNotifier() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		baidu(push(1, 2001, "100", "百度" + u));
		TestApp.pump(500);
		// Half a second of pumping does not show the message while no screen exists; it shows
		// right after startHome with no further pumping.
		assertNull(shown("百度" + u));
		TestApp.startHome();
		assertNotNull(shown("百度" + u));

		// The same payload goes in through each service's own wrapper: bytes under payload, a
		// MiPushMessage, an activity extra, and a JSON body whose custom field holds the payload.
		app.sendBroadcast(new Intent("com.igexin.sdk.action.MESSAGE").setPackage(app.getPackageName()).putExtra("action", 10001)
				.putExtra("payload", push(1, 2001, "100", "个推" + u).getBytes(StandardCharsets.UTF_8)));
		app.sendBroadcast(new Intent(com.xiaomi.mipush.sdk.PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName())
				.putExtra(com.xiaomi.mipush.sdk.PushMessageReceiver.KEY_MESSAGE, new MiPushMessage(push(1, 2001, "100", "小米" + u), 0)));
		Robolectric.buildActivity(HuaWeiEntryMessageActivity.class,
				new Intent().putExtra("payload", push(1, 2001, "100", "华为" + u))).setup();
		String umeng = "{\"msg_id\":\"m" + u + "\",\"display_type\":\"custom\",\"body\":{\"custom\":"
				+ JSONObject.quote(push(1, 2001, "100", "友盟" + u)) + "}}";
		Robolectric.buildService(UmengPushMessageService.class, new Intent().putExtra("body", umeng)).create().startCommand(0, 1);
		TestApp.pump(1500);
		for (String s : new String[] {"个推", "小米", "华为", "友盟"})
			assertNotNull(s, shown(s + u));
	}

	/** A payload seen within 24 hours is dropped, unless the system pushes it again; older records expire. */
	@Test
	public void repeatsWithin24HoursAreDropped() throws Exception {
		TestApp.startHome();
		String p = push(1, 2001, "100", "重复" + u);
		baidu(p);
		// The first copy is pumped on its own before the second arrives, so the second one meets a
		// stored record.
		TestApp.pump(500);
		baidu(p);
		TestApp.pump(1000);
		assertEquals(1, count("重复" + u));
		// The same payload entering through HuaWeiEntryMessageActivity is shown again, taking the
		// count from 1 to 2.
		Robolectric.buildActivity(HuaWeiEntryMessageActivity.class, new Intent().putExtra("payload", p)).setup();
		TestApp.pump(1000);
		assertEquals(2, count("重复" + u));

		// records kept from an earlier run: one a day and a second old, one 23 hours old
		Field f = PushDeduplicator.class.getDeclaredField("store");
		f.setAccessible(true);
		PushRecordStore store = (PushRecordStore) f.get(null);
		// day = 24 × 3600 × 1000 = 86,400,000 ms.
		long now = System.currentTimeMillis(), day = 24 * 3600 * 1000L;
		// The old record is a day plus 1000 ms old, beyond the window; the recent one is a day
		// minus an hour old, 23 hours, so inside it.
		store.add(new PushRecord("old" + u, now - day - 1000));
		store.add(new PushRecord("recent" + u, now - day + 3600 * 1000L));
		// The expired id reads as not recent the first time, and the same id reads as recent on
		// the next call.
		assertFalse(PushDeduplicator.isRecentlyPushed("old" + u));
		assertTrue(PushDeduplicator.isRecentlyPushed("recent" + u));
		assertTrue(PushDeduplicator.isRecentlyPushed("old" + u));
	}

	/** Pushes for another app, of an unknown type, unreadable, or chats not from the IM service show nothing. */
	@Test
	public void foreignAndUnknownPushesAreDropped() throws Exception {
		TestApp.startHome();
		String other = push(1, 2001, "999", "别的应用" + u), unknown = push(99, 2001, "100", "未知" + u),
				broken = "{\"type\":" + u, chat = push(2, 2001, "100", "私信" + u);
		for (String p : new String[] {other, unknown, broken, chat})
			baidu(p);
		TestApp.pump(1500);
		for (String s : new String[] {"别的应用", "未知", "私信"})
			assertNull(s, shown(s + u));
		// Each dropped payload leaves a log entry naming its reason; the chat push leaves none, so
		// its array is empty.
		assertTrue(logged(other).contains("IGNORED_FOR_APPID"));
		assertTrue(logged(unknown).contains("IGNORED_WRONG_TYPE"));
		assertTrue(logged(broken).contains("FAIL_PARSE_MESSAGE"));
		assertEquals("[]", logged(chat));
	}

	/** A ban shows its message and signs the member out; away from the app, one sender's news share a notification. */
	@Test
	public void bansAndSystemMessages() throws Exception {
		Activity home = TestApp.startHome();
		ZhiyueApplication app = ZhiyueApplication.getInstance();
		// A member is signed in so the ban can be seen to clear the token.
		app.getModel().login("13800000000", "123456", "", app.isOpened(), app.isUnread());
		baidu(push(9, 0, "100", "禁言" + u));
		TestApp.pump(1500);
		// The ban text becomes the title of the latest alert dialog, and the token is then empty.
		assertEquals("禁言" + u, Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertEquals("", app.getToken());

		// A type 3 system message with qmid 5 and a task id; each use appends a number and the
		// suffix and then closes the JSON.
		String in = "{\"type\":3,\"qmid\":5,\"taskid\":\"t" + u + "\",\"pid\":\"100\",\"msg\":\"系统";
		baidu(in + "0" + u + "\"}");
		TestApp.pump(1000);
		// While the home screen is in front, the system message posts no notification.
		assertEquals(0, count("系统0" + u));
		// Once home is paused, messages 1 and 2 are folded into one notification: its text is the
		// latest message with the count in brackets, and no notification shows message 1 alone.
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(home);
		baidu(in + "1" + u + "\"}");
		TestApp.pump(500);
		baidu(in + "2" + u + "\"}");
		TestApp.pump(1000);
		assertEquals(0, count("系统1" + u));
		assertEquals(1, count("系统2" + u + " (2)"));
	}

	/** Tapping an order push opens the order its aid names; a system message opens the message centre. */
	@Test
	public void tappedPushesOpenTheirScreens() throws Exception {
		TestApp.startHome();
		baidu(push(7, 77, "100", "订单" + u));
		TestApp.pump(1000);
		Intent order = PushJobTest.tap(shown("订单" + u));
		assertEquals(OrderPlacedDetailActivity.class.getName(), order.getComponent().getClassName());
		// The order id is aid 77 as a string, and the type extra is "1".
		assertEquals("77", order.getStringExtra("orderId"));
		assertEquals("1", order.getStringExtra("type"));

		// The current activity is paused first, as in the system message test, so the system
		// message gets a notification.
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(ActivityStack.getInstance().getCurrentActivity());
		baidu("{\"type\":3,\"qmid\":5,\"pid\":\"100\",\"msg\":\"消息" + u + "\"}");
		TestApp.pump(1000);
		Intent centre = PushJobTest.tap(shown("消息" + u));
		assertEquals(VipMessageCenterActivity.class.getName(), centre.getComponent().getClassName());
	}

	/** Push switched off on the member's settings screen holds notifications back; switched on, they show again. */
	@Test
	public void settingsPushSwitchHoldsNotificationsBack() throws Exception {
		// Opens the settings screen through the header setting button on the member page.
		Activity settings = Shops.open(Shops.member().findViewById(R.id.header_setting));
		CheckBox box = settings.findViewById(R.id.setting_push);
		// The first click turns push off, since nothing is shown after it; the second click turns
		// it back on.
		box.performClick();
		baidu(push(1, 2001, "100", "关" + u));
		TestApp.pump(1500);
		assertNull(shown("关" + u));
		box.performClick();
		baidu(push(1, 2001, "100", "开" + u));
		TestApp.pump(1500);
		assertNotNull(shown("开" + u));
	}

	/** The push logs the server holds for a payload. */
	static String logged(String payload) throws Exception {
		// The payload is URL-encoded into the textNavigate query, and the response's data array is
		// returned as text, "[]" when no entry matches.
		String q = URLEncoder.encode(payload, "UTF-8");
		try (java.io.InputStream in = new URL(AppTestRunner.SERVER.getUrl() + "logs?textNavigate=" + q).openStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("data").toString();
		}
	}
}

package com.dormevio.zhiyue.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.dormevio.zhiyue.android.service.GetuiPushMessageService;
import com.dormevio.zhiyue.android.service.PushJobTest;
import com.dormevio.zhiyue.android.utils.UserSettings;
import com.igexin.sdk.GTIntentService;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.b.c_2;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/** Registration: each push service's client id or token reaches the server through the model. */
@RunWith(AppTestRunner.class)
public class PushRegistrationTest {
	/** The types of the token records the server holds for an id, sorted, as "type,type...". */
	static String types(String token) throws Exception {
		try (InputStream in = new URL(AppTestRunner.SERVER.getUrl() + "tokens?deviceToken=" + URLEncoder.encode(token, "UTF-8")).openStream()) {
			JSONArray a = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("data");
			java.util.List<String> t = new java.util.ArrayList<>();
			for (int i = 0; i < a.length(); i++)
				t.add(a.getJSONObject(i).optString("type"));
			Collections.sort(t);
			return String.join(",", t);
		}
	}

	@Test
	public void pushIdsReachTheServer() throws Exception {
		TestApp.startHome();
		ZhiyueApplication app = ZhiyueApplication.getInstance();
		UserSettings store = app.getActiveLocalStore();
		// Umeng and Baidu register at the start
		String umeng = store.getDeviceToken();
		assertEquals("umeng", types(umeng));
		assertTrue(app.isClientIdReady());
		android.content.SharedPreferences bound = app.getSharedPreferences("baidu_push", 0);
		String baidu = bound.getString("channel_id", null) + "@**@" + bound.getString("user_id", null);
		assertEquals("baidu", types(baidu));
		new PushTokenCallback(app).onSuccess("");
		assertEquals(umeng, store.getDeviceToken());

		// Getui's service gets the client id the push manager hands it
		Intent started;
		while (!GTIntentService.ACTION_CLIENT_ID.equals((started = Shadows.shadowOf(app).getNextStartedService()).getAction()))
			;
		Robolectric.buildService(GetuiPushMessageService.class, started).create().startCommand(0, 1);
		TestApp.pump(1000);
		String getui = started.getStringExtra("clientid");
		assertEquals(getui, store.getClientId());
		assertEquals("getui", types(getui));
		// the same id again within six hours is not sent again; a new one is
		Application a = RuntimeEnvironment.getApplication();
		String fresh = "gt" + System.nanoTime();
		for (String cid : new String[] {getui, fresh})
			a.sendBroadcast(new Intent("com.igexin.sdk.action.MESSAGE").setPackage(a.getPackageName())
					.putExtra("action", 10002).putExtra("clientid", cid));
		// MiPush's register result and the HMS token
		String mi = "mi" + System.nanoTime(), hw = "hw" + System.nanoTime();
		a.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(a.getPackageName())
				.putExtra(PushMessageReceiver.KEY_COMMAND, new MiPushCommandMessage("register", 0L, Collections.singletonList(mi))));
		a.sendBroadcast(new Intent(com.huawei.hms.support.api.push.PushReceiver.ACTION_REGISTRATION)
				.setPackage(a.getPackageName()).putExtra("device_token", hw));
		TestApp.pump(1500);
		assertEquals("getui", types(getui));
		assertEquals("getui", types(fresh));
		assertEquals(fresh, store.getClientId());
		assertEquals("xiaomi", types(mi));
		assertEquals(mi, store.getMiPushToken());
		assertEquals("huawei", types(hw));
		assertEquals(hw, store.getHwPushToken());
		// signing in posts the stored vendor tokens again, as UserManager.postPushCid reads them
		app.getModel().login("13800000000", "123456", "", app.isOpened(), app.isUnread());
		assertEquals("4,xiaomi", types(mi));
		assertEquals("1,huawei", types(hw));
	}

	/** The Umeng agent's custom message is reported back to Umeng and its payload shown as a push. */
	@Test
	public void umengCustomMessageIsShown() throws Exception {
		TestApp.startHome();
		Application app = RuntimeEnvironment.getApplication();
		String u = Long.toString(System.nanoTime(), 36), push = "{\"type\":1,\"aid\":2001,\"pid\":\"100\",\"msg\":\"友盟" + u + "\"}";
		// the handler the app registered with the Umeng agent, as the agent hands it a custom message
		Field f = com.umeng.message.h.class.getDeclaredField("messageHandler");
		f.setAccessible(true);
		((UmengMessageHandler) f.get(com.umeng.message.h.da(app))).dealWithCustomMessage(app, new c_2(
				new JSONObject().put("msg_id", "m" + u).put("display_type", "custom").put("body", new JSONObject().put("custom", push))));
		TestApp.pump(1500);
		assertTrue(ShadowLog.getLogsForTag("PushSender").stream().anyMatch(l -> l.msg.contains("\"click\"") && l.msg.contains("m" + u)));
		assertTrue(PushJobTest.shown("友盟" + u) != null);
	}
}

/*
 * Checks that values written through one UserSettings are read back by a new instance built with
 * the same second argument, while a different argument starts empty. It also checks that per-user
 * flags and counters are kept apart by user id and key.
 */
package com.dormevio.zhiyue.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The saved login state and settings, per app, as a restart finds them. */
@RunWith(RobolectricTestRunner.class)
public class UserSettingsTest {

	@Test
	public void savedStateSurvivesANewInstancePerApp() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		UserSettings s = new UserSettings(c, "t1");
		assertNull(s.getAccessToken());
		s.setAccessToken("tok-1");
		s.setAppKey("key-1");
		s.setSalt("salt-1");
		s.setUserId("42");
		s.setPhone("13800000000");
		s.saveAppId("200");
		// push receivers store the ids that UserManager later reports
		s.setMiRegId("mi-1");
		s.setToken("hw-1");
		// SMS send times are kept per phone number, and a number never saved reads as 0.
		s.saveSmsSendTime("13800000000", 1000L);

		UserSettings again = new UserSettings(c, "t1");
		assertEquals("tok-1", again.getAccessToken());
		assertEquals("key-1", again.getAppKey());
		assertEquals("salt-1", again.getSalt());
		assertEquals("42", again.getUserId());
		assertEquals("13800000000", again.getLoginName());
		// The app id from saveAppId is read back inside the region info JSON.
		assertEquals("200", JsonUtils.parse(again.getRegionInfo(), PortalRegion.class).getAppId());
		assertEquals("mi-1", again.getMiPushToken());
		assertEquals("hw-1", again.getHwPushToken());
		assertEquals(1000L, again.getLastSmsSendTime("13800000000"));
		assertEquals(0L, again.getLastSmsSendTime("13900000000"));

		// A different name sees none of t1's values, and its client id reads as an empty string,
		// not null.
		UserSettings other = new UserSettings(c, "t2");
		assertNull(other.getAccessToken());
		assertEquals("", other.getClientId());
	}

	@Test
	public void perUserFlags() {
		UserSettings s = new UserSettings(RuntimeEnvironment.getApplication(), "t3");
		// A flag that was never set reads as enabled.
		assertTrue(s.isSettingEnabled("42", "push"));
		s.setUserId("42");
		// With no arguments the current user id is used, and the flag written for 42 under
		// setting_post turns it off.
		assertTrue(s.getSettingValue());
		s.putBoolean("42", "setting_post", false);
		assertFalse(s.getSettingValue());
		assertTrue(s.getSettingValue("7", "post", true));

		// Each close increments the counter kept for this pair of ids; another user or another
		// first id starts at 0.
		s.saveGrabDialogClosed("a1", "42");
		s.saveGrabDialogClosed("a1", "42");
		assertEquals(2, s.getGrabCount("a1", "42"));
		assertEquals(0, s.getGrabCount("a1", "7"));
		assertEquals(0, s.getGrabCount("a2", "42"));
	}
}

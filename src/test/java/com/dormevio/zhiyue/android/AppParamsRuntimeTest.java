/*
 * Builds AppParams from a JSON build whose runtime object the test supplies, with or without the
 * local config, and checks how each getter reads set, empty and "null" values.
 */
package com.dormevio.zhiyue.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dormevio.zhiyue.android.api.model.meta.BuildParam;
import com.dormevio.zhiyue.android.utils.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** AppParams reads the build's runtime settings: empty and "null" values fall back as it says. */
@RunWith(RobolectricTestRunner.class)
public class AppParamsRuntimeTest {

	/**
	 * The runtime argument is inserted raw, so callers pass a JSON object; qr is always empty and
	 * tingyunAndroid is the text "null".
	 */
	static AppParams params(String runtime, boolean local) throws Exception {
		AppParams p = new AppParams(RuntimeEnvironment.getApplication(), null);
		p.setUseLocalConfig(local);
		p.buildParam = JsonUtils.parse("{\"id\":100,\"appType\":1,\"qr\":\"\",\"tingyunAndroid\":\"null\",\"runtime\":" + runtime + "}",
				BuildParam.class);
		return p;
	}

	@Test
	public void runtimeValuesAndFallbacks() throws Exception {
		// Not local: navi "1" gives CUBE, share "null" gives NOMAL, an empty sms still enables
		// SMS, and an empty secret stays empty.
		AppParams p = params("{\"navi\":\"1\",\"share\":\"null\",\"sms\":\"\",\"debug\":\"1\",\"secret\":\"\",\"mochuangAndroidKey\":\"k1\",\"hnav\":\"x\"}", false);
		assertEquals(AppParams.NaviType.CUBE, p.getNaviType());
		assertEquals(AppParams.ShareType.NOMAL, p.getShareType());
		assertTrue(p.isSmsEnabled());
		assertTrue(p.isDebugMode());
		assertEquals("", p.getSecret());
		assertEquals("k1", p.getMochuangAndroidKey());
		// The text "null" comes back as a null key.
		assertNull(p.getTingyunKey());
		assertEquals("", p.getQr());
		assertFalse(AppParams.isVipBaned(p.buildParam));

		// With the local config the same navi "1" gives FIX; debug "true" is not debug mode, and a
		// "null" key again reads as null.
		p = params("{\"navi\":\"1\",\"share\":\"0\",\"sms\":\"1\",\"debug\":\"true\",\"hnav\":\"2\",\"vipBan\":\"1\",\"mochuangAndroidKey\":\"null\"}", true);
		assertEquals(AppParams.NaviType.FIX, p.getNaviType());
		assertEquals(AppParams.ShareType.ALL_CLOSE, p.getShareType());
		assertFalse(p.isSmsEnabled());
		assertFalse(p.isDebugMode());
		assertEquals("", p.getSecret());
		assertNull(p.getMochuangAndroidKey());
		assertTrue(AppParams.isVipBaned(p.buildParam));

		// a blank (not empty) navi is kept, is no number, and gives the menu
		assertEquals(AppParams.NaviType.MENU, params("{\"navi\":\" \"}", true).getNaviType());
	}
}

/*
 * Feeds clip JSON to NavigationHandlerImpl.openClip and checks what each column type starts. The
 * open helper parses the JSON into a ClipMeta and pumps the looper. It then reduces the last
 * started intent to its class's simple name and its extras, or null when nothing started. The
 * asserts then match parts of that string.
 */
package com.dormevio.zhiyue.android.view.navigation.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.AppTestRunner;
import com.dormevio.zhiyue.android.TestApp;
import com.dormevio.zhiyue.android.UiDriver;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.utils.JsonUtils;
import com.dormevio.zhiyue.android.view.navigation.clip.ActivityNavigationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class NavigationRulesTest {
	/**
	 * The regex strips everything up to the last dot, so a short name such as ".x.InternalBrowser"
	 * becomes "InternalBrowser"; the Bundle's string form follows after a space.
	 */
	static String open(NavigationHandlerImpl nav, String clip) throws Exception {
		nav.openClip(JsonUtils.parse(clip, ClipMeta.class), true);
		TestApp.pump(300);
		Intent i = UiDriver.started();
		return i == null ? null : i.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + i.getExtras();
	}

	/** A clip entry opens by its column type: plugins as score mall or browser, QR codes, topics, columns. */
	@Test
	public void clipEntriesOpenByColumnType() throws Exception {
		Activity home = TestApp.startHome();
		// Starts go through the home via its ActivityNavigationContext, so UiDriver.started() sees
		// them.
		NavigationHandlerImpl nav = new NavigationHandlerImpl(home, new ActivityNavigationContext(home));
		String server = ZhiyueApplication.getInstance().getServerBaseUrl();
		String mall = open(nav, "{\"id\":\"1020\",\"name\":\"积分商城\",\"type\":13,\"template\":1,\"url\":\"http://127.0.0.1/mall\"}");
		// The trailing comma after the url makes sure the extra holds exactly that link and
		// nothing longer.
		assertTrue(mall, mall.startsWith("ScoreMallBorwser") && mall.contains("url=http://127.0.0.1/mall,") && mall.contains("column_id=1020"));
		// without a link the page of the column is opened, with the server as its query
		String page = open(nav, "{\"id\":\"1021\",\"name\":\"活动\",\"type\":13}");
		// Type 13 without a url builds page/1021 with the server base url as its query.
		assertTrue(page, page.startsWith("InternalBrowser") && page.contains("page/1021?" + server + ",") && page.contains("title=活动"));
		String scan = open(nav, "{\"id\":\"1022\",\"name\":\"扫一扫\",\"type\":7,\"url\":\"http://127.0.0.1/q/\"}");
		assertTrue(scan, scan.startsWith("QrScanActivity") && scan.contains("KEY_URL_BASE=http://127.0.0.1/q/") && scan.contains("KEY_TITLE=扫一扫"));
		// Type 7 without a url starts nothing.
		assertNull(open(nav, "{\"id\":\"1023\",\"name\":\"扫一扫\",\"type\":7}"));
		assertTrue(open(nav, "{\"id\":\"1007\",\"name\":\"话题\",\"type\":22}").startsWith("TopicMainActivity"));
		// Type 0 opens a column in MainFrameActivity.
		assertTrue(open(nav, "{\"id\":\"1008\",\"name\":\"跳蚤市场\",\"type\":0,\"sub\":2}").startsWith("MainFrameActivity"));
		assertNull(open(nav, "{\"id\":\"1024\",\"name\":\"积分\",\"type\":21}"));
		// Type 21 starts nothing and shows the unknown-type toast.
		assertEquals("未知栏目类型", ShadowToast.getTextOfLatestToast());
	}
}

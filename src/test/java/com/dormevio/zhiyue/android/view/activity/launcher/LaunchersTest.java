/*
 * Checks the launcher helpers that start the in-app browsers, the QR scanner and the score mall,
 * and that build and read back their intents. title and loaded read a started screen's header and
 * its WebView's last URL through Robolectric. The URL parsing and intent checks run without any
 * screen.
 */
package com.dormevio.zhiyue.android.view.activity.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestRunner;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestApp;
import com.dormevio.zhiyue.android.UiDriver;
import com.dormevio.zhiyue.android.view.activity.InternalBrowser;
import com.dormevio.zhiyue.android.view.activity.ScoreMallBorwser;
import com.dormevio.zhiyue.android.view.activity.SimpleBorwser;
import com.dormevio.zhiyue.android.view.activity.qrscan.QrScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(AppTestRunner.class)
public class LaunchersTest {
	static String title(Activity a) {
		return ((TextView) a.findViewById(R.id.header_title)).getText().toString();
	}

	static String loaded(Activity a) {
		// The URL last given to the screen's WebView, as Robolectric's shadow recorded it.
		return Shadows.shadowOf((WebView) a.findViewById(R.id.web_view)).getLastLoadedUrl();
	}

	/** The in-app browsers open the URL and title of their intent. */
	@Test
	public void browserOpensTheUrlOfItsIntent() {
		Activity home = TestApp.startHome();
		// openBrowser starts the internal browser, which shows the given title, loads the URL and
		// shows its footer.
		InternalBrowserLauncher.openBrowser(home, "http://127.0.0.1/events?id=3", "活动报名");
		Activity browser = TestApp.follow(2000);
		assertTrue(browser instanceof InternalBrowser);
		assertEquals("活动报名", title(browser));
		assertEquals("http://127.0.0.1/events?id=3", loaded(browser));
		assertEquals(View.VISIBLE, browser.findViewById(R.id.browser_footer).getVisibility());

		Activity simple = TestApp.launch(SimpleBorwser.createIntent(home, "公告", "127.0.0.1/notice"));
		assertEquals("公告", title(simple));
		assertEquals("http://127.0.0.1/notice", loaded(simple));
	}

	/** The QR scan and score mall launchers start their screens with their extras. */
	@Test
	public void qrScanAndScoreMallStartWithTheirExtras() {
		Activity home = TestApp.startHome();
		// The scanner is given a URL base and a title.
		QrScanLauncher.startQrScan(home, "http://127.0.0.1/code/", "扫码签到");
		Activity scan = TestApp.follow(2000);
		assertTrue(scan instanceof QrScanActivity);
		assertEquals("扫码签到", title(scan));
		// a code that is no link is looked up under the url base
		((EditText) scan.findViewById(R.id.qr_code)).setText("A-17");
		// Confirming the typed code starts the internal browser at base plus code, which is read
		// back from the started intent.
		scan.findViewById(R.id.btn_qr_ok).performClick();
		assertEquals("http://127.0.0.1/code/A-17", InternalBrowserLauncher.getUrl(UiDriver.started()));

		ScoreMallLauncher.openScoreMall(home, "积分商城", "http://127.0.0.1/mall");
		// The score mall shows its header with the title and loads the URL.
		Activity mall = TestApp.follow(2000);
		assertTrue(mall instanceof ScoreMallBorwser);
		assertEquals(View.VISIBLE, mall.findViewById(R.id.header).getVisibility());
		assertEquals("积分商城", title(mall));
		assertEquals("http://127.0.0.1/mall", loaded(mall));
	}

	static String parsed(String text, boolean parseApp) {
		// Joins the parsed type and value, so each case compares as one string.
		QrScanLauncher.ParsedUrl p = QrScanLauncher.parseUrl(text, parseApp);
		return p.getType() + " " + p.getValue();
	}

	/** What a scanned text is, and how the browser intents are built and read back. */
	@Test
	public void scannedTextsAndBrowserIntents() {
		// An article path ending in a slash gives its last segment as an article id; without the
		// slash, the same link is a plain URL.
		assertEquals("ARTICLE 345", parsed("http://m.zhiyue.cn/weizhan/article/12/345/", true));
		assertEquals("NORMAL_URL http://m.zhiyue.cn/weizhan/article/12/345", parsed("http://m.zhiyue.cn/weizhan/article/12/345", true));
		// /a/ and /preview/ links with a numeric id give APP only when parseApp is true; a
		// non-numeric id, or parseApp false, leaves a plain URL.
		assertEquals("APP 123", parsed("https://m.zhiyue.cn/a/123", true));
		assertEquals("APP 77", parsed("https://m.zhiyue.cn/preview/77", true));
		assertEquals("NORMAL_URL https://m.zhiyue.cn/a/12x", parsed("https://m.zhiyue.cn/a/12x", true));
		assertEquals("NORMAL_URL https://m.zhiyue.cn/a/123", parsed("https://m.zhiyue.cn/a/123", false));
		// coupon and order links give their id, a service_order link keeps the whole text as its
		// value, and text without a scheme is NOT_URL.
		assertEquals("COUPON 9", parsed("coupon://9", true));
		assertEquals("ORDER 5", parsed("order://5", true));
		assertEquals("ORDER_SERVICE service_order://7", parsed("service_order://7", true));
		assertEquals("NOT_URL 签到码", parsed("签到码", true));

		Context a = RuntimeEnvironment.getApplication();
		// The query is joined with ? onto a URL that has none.
		assertEquals("a.html?x=1", InternalBrowserLauncher.getUrl(InternalBrowserLauncher.createBrowserIntent(a, "", "a.html", false, false, true, "x=1", " ", true, false)));
		// Onto a URL that already has a query, it is joined with &; the column id and the flags
		// read back as given.
		Intent i = InternalBrowserLauncher.createBrowserIntent(a, "", "a.html?y=2", true, true, false, "x=1", "c1", false, false);
		assertEquals("a.html?y=2&x=1 c1 true true false false", InternalBrowserLauncher.getUrl(i) + " " + InternalBrowserLauncher.getColumnId(i) + " "
				+ InternalBrowserLauncher.isScale(i) + " " + InternalBrowserLauncher.isEnableFooter(i) + " "
				+ InternalBrowserLauncher.isEnableHeaderTitle(i) + " " + InternalBrowserLauncher.isEnableCookie(i));
		// With a null column id and the last flag set, the query is not added.
		assertEquals("a.html", InternalBrowserLauncher.getUrl(InternalBrowserLauncher.createBrowserIntent(a, "", "a.html", false, false, true, "x=1", null, true, true)));
		// A blank column id reads back as null.
		assertNull(InternalBrowserLauncher.getColumnId(InternalBrowserLauncher.createBrowserIntent(a, "", "a.html", false, false, true, null, " ", true, false)));
		// The score mall intent joins its query the same way, and keeps the title flag and header
		// color as given.
		i = ScoreMallLauncher.createScoreMallIntent(a, "商城", "m?a=1", false, true, false, "b=2", "", false, 0xFF3366);
		assertEquals("m?a=1&b=2 false " + 0xFF3366, ScoreMallLauncher.getUrl(i) + " " + ScoreMallLauncher.isNeedTitle(i) + " " + ScoreMallLauncher.getHeaderBackColor(i));
	}
}

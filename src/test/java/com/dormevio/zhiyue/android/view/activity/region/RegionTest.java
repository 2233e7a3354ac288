/*
 * Exercises region selection and the second-level goods search. startRegionApp switches to build
 * type 3, deletes the saved region file and starts from the splash screen, so that the region list
 * opens. The first test feeds a location, picks another app's region and checks that the switch
 * restarts through the splash screen with a new app id; it then posts goods and drives the search,
 * its filters and its history. The second test opens the list from the home, lets locating fail,
 * and picks a region of the current app, which comes back as the activity result.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.LocationManagerProxy;
import com.dormevio.zhiyue.android.AppTestRunner;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestApp;
import com.dormevio.zhiyue.android.UiDriver;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.activity.SplashActivity;
import com.dormevio.zhiyue.android.view.activity.order.Shops;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;

import static org.junit.Assert.*;

@RunWith(AppTestRunner.class)
public class RegionTest {
	/** Starts the seeded build as a region app (type REGION): with no region chosen yet the region list opens. */
	static PortalRegionListActivity startRegionApp() throws Exception {
		UiDriver.useBuild(3, "\"navi\":\"2\"");
		new File(RuntimeEnvironment.getApplication().getFilesDir(), "api/region").delete(); // none chosen in this process yet
		Robolectric.buildActivity(SplashActivity.class).setup();
		return (PortalRegionListActivity) TestApp.follow(20000);
	}

	static void search(Activity search, String word) {
		((TextView) search.findViewById(R.id.et_search)).setText(word);
		// a key press: down, then up; the search runs once
		search.findViewById(R.id.et_search).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		search.findViewById(R.id.et_search).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		TestApp.pump(500);
	}

	/** Regions near the fix; another app's region switches the app; the search filters by price and order and keeps its history. */
	@Test
	public void regionChoiceAndSearch() throws Exception {
		PortalRegionListActivity list = startRegionApp();
		AMapLocation fix = new AMapLocation("lbs");
		fix.setLatitude(30.27);
		fix.setLongitude(120.15);
		// The location is set, pumped so the list receives it, then cleared so later tests get
		// none; the list stores it as longitude,latitude, here 120.15,30.27.
		LocationManagerProxy.setLocation(fix);
		TestApp.pump(1500);
		LocationManagerProxy.setLocation(null);
		assertEquals("120.15,30.27", list.lbs);
		assertEquals("[返回][选择地区][城南区][城北区][高新区]", TestApp.texts(list));
		UiDriver.tap(list, "城北区");
		assertEquals("[切换地区][确定切换到城北区吗？][取消][切换]", Shops.texts(Shops.dialog().getWindow().getDecorView()));
		Shops.dialogTap("切换");
		// Result code 10, not RESULT_OK, goes with a region of another app: the app id becomes
		// 101. The same-app choice in the second test returns RESULT_OK and keeps app id 100.
		assertEquals(10, Shadows.shadowOf(list).getResultCode());
		assertTrue(list.isFinishing());
		assertEquals("101", ZhiyueApplication.getInstance().getAppId());
		Intent restart = UiDriver.started();
		assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());

		// the second-level search: a word opens the goods found, then stays in the history
		String word = "w" + System.nanoTime();
		// Both goods carry the unique word and clip 1008, so only these two are found; prices 50
		// and 300 fall on opposite sides of the 100元以下 filter and give a fixed low-to-high order.
		Shops.post("secondHands", "title", word + "台灯", "clipId", "1008", "salePrice", "50");
		Shops.post("secondHands", "title", word + "折叠自行车", "clipId", "1008", "salePrice", "300");
		SecondSearchActivity.startWithClip(list, "1008");
		Activity search = TestApp.launch(UiDriver.started());
		assertTrue(TestApp.texts(search).contains("[热门搜索][樱花][地铁][搜索历史][清空][暂无搜索历史]"));
		search(search, word);
		// Searching closes the search screen and starts exactly one results screen, because the
		// second started() returns null.
		assertTrue(search.isFinishing());
		Intent found = UiDriver.started();
		assertNull(UiDriver.started());
		Activity goods = TestApp.launch(found);
		// The default order lists the bicycle before the lamp; 价格最低 reverses this below.
		assertTrue(TestApp.texts(goods).contains("[" + word + "折叠自行车][" + word + "台灯]"));
		UiDriver.tap(goods, "100元以下");
		assertTrue(TestApp.texts(goods).contains("[" + word + "台灯]") && !TestApp.texts(goods).contains("自行车"));
		// 不限 clears the price filter, so both goods are back before sorting.
		UiDriver.tap(goods, "不限");
		UiDriver.tap(goods, "价格最低");
		assertTrue(TestApp.texts(goods).contains("[" + word + "台灯][" + word + "折叠自行车]"));
		SecondSearchActivity.startWithClip(list, "1008");
		search = TestApp.launch(UiDriver.started());
		// The word just searched is now the only history entry.
		assertTrue(TestApp.texts(search).endsWith("[搜索历史][清空][" + word + "]"));
		UiDriver.tap(search, word);
		// Tapping a history entry starts the search again with that word as tab_word.
		assertEquals(word, UiDriver.started().getStringExtra("tab_word"));
		UiDriver.tap(search, "清空");
		assertTrue(TestApp.texts(search).endsWith("[搜索历史][清空][暂无搜索历史]"));
	}

	/** No fix in 10 s: the failed bar offers the whole list; a region of this app comes back as the result. */
	@Test
	public void locatingFailsThenTheWholeList() throws Exception {
		// Opened from the home with null arguments, the list must locate by itself, and no
		// location is set in this test.
		PortalRegionListActivity.start(TestApp.startHome(), null, null);
		PortalRegionListActivity list = (PortalRegionListActivity) TestApp.launch(UiDriver.started());
		TestApp.pump(4000);
		assertEquals("[返回][选择地区][定位失败，点击重试]", TestApp.texts(list));
		UiDriver.tap(list.findViewById(R.id.lay_region_failed));
		Shops.dialogTap("显示全部");
		// After 显示全部, lbs is empty, unlike the 120.15,30.27 stored after a location arrives.
		assertEquals("", list.lbs);
		UiDriver.tap(list, "城南区");
		Shops.dialogTap("切换");
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(list).getResultCode());
		// getRegion reads the chosen region back out of the result intent; the tapped 城南区 has id
		// r1.
		assertEquals("r1", PortalRegionListActivity.getRegion(Shadows.shadowOf(list).getResultIntent()).getId());
		assertTrue(list.isFinishing());
		assertEquals("100", ZhiyueApplication.getInstance().getAppId());
	}
}

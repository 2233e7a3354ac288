/*
 * Checks that the home screen follows the build settings. Navi 0 gives a side-menu
 * MainFrameActivity, navi 1 with block types 0 to 2 gives three grid activities, and build 4 gives
 * AppSquareActivity. Each home is started only after UiDriver.useBuild has set its settings. A
 * side-menu entry changes the column inside the same activity, while a grid entry starts a new
 * MainFrameActivity.
 */
package com.dormevio.zhiyue.android.view.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestRunner;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestApp;
import com.dormevio.zhiyue.android.UiDriver;
import com.dormevio.zhiyue.android.view.activity.main.MainFrameActivity;
import com.dormevio.zhiyue.android.view.activity.square.AppSquareActivity;
import com.dormevio.zhiyue.android.view.activity.vip.Vip;
import com.dormevio.zhiyue.android.view.activity.vip.VipCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class HomeStylesTest {
	/** Side menu: the menu lists the clips and an entry opens its column in place. */
	@Test
	public void sideMenuOpensAColumn() throws Exception {
		// Navi 0 selects the side-menu home asserted next.
		UiDriver.useBuild(0, "\"navi\":\"0\"");
		Activity home = TestApp.startHome();
		assertTrue(home instanceof MainFrameActivity);
		home.findViewById(R.id.btn_open_menu).performClick();
		// The pump lets the menu finish opening before its texts are read.
		TestApp.pump(500);
		// The three clip names must appear together and in this order.
		assertTrue(TestApp.texts(home).contains("[头条][二手][商家]"));
		UiDriver.tap(home, "二手");
		assertEquals("二手", ((TextView) home.findViewById(R.id.header_title)).getText().toString());
		// The column's article now shows in the same activity.
		assertTrue(TestApp.texts(home).contains("[九成新自行车出售]"));

		// 我的 opens the member center; signed in from the header, the header shows the member once the home is back
		home.findViewById(R.id.btn_open_menu).performClick();
		TestApp.pump(500);
		UiDriver.tap(home, "我的");
		// 我的 starts the member center instead of switching in place; started() returns the last
		// started intent.
		assertEquals(VipCenterActivity.class.getName(), UiDriver.started().getComponent().getClassName());
		home.findViewById(R.id.btn_open_menu).performClick();
		TestApp.pump(500);
		UiDriver.tap(home, "点击登录");
		// The login activity from "点击登录" is launched and filled in by Vip.login.
		Vip.login(home, TestApp.launch(UiDriver.started()), "13800000000", "123456");
		// Resuming the home by hand stands for coming back to it; the member name 小悦 is checked
		// only after this.
		new Instrumentation().callActivityOnResume(home);
		assertTrue(TestApp.texts(home).contains("[小悦]"));
	}

	/** Grids and the portal: each home shows the clips (apps); a grid entry opens its column. */
	@Test
	public void gridHomesShowTheClips() throws Exception {
		// Each row pairs the build settings with the simple class name of the home they should
		// start.
		String[][] homes = {{"\"navi\":\"1\",\"blockType\":\"0\"", "GridMenuActivity"},
				{"\"navi\":\"1\",\"blockType\":\"1\"", "VerticalMenuActivity"},
				{"\"navi\":\"1\",\"blockType\":\"2\"", "SplitMenuWithHeadLineActivity"}};
		for (String[] h : homes) {
			UiDriver.useBuild(0, h[0]);
			Activity home = TestApp.startHome();
			assertEquals(h[1], home.getClass().getSimpleName());
			assertTrue(TestApp.texts(home).contains("[头条][二手][商家]"));
			UiDriver.tap(home, "二手");
			Intent column = UiDriver.started();
			assertEquals(MainFrameActivity.class.getName(), column.getComponent().getClassName());
			// The started column gets its clip as JSON in MAIN_META, which holds the id "1003" of
			// 二手.
			assertTrue(column.getStringExtra("MAIN_META").contains("\"1003\""));
		}
		// Build index 4 with no extra settings gives the square, which lists the apps.
		UiDriver.useBuild(4, "");
		Activity square = TestApp.startHome();
		assertTrue(square instanceof AppSquareActivity);
		assertTrue(TestApp.texts(square).contains("[知悦城南][知悦城北]"));
	}
}

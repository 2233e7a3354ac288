/*
 * Drives the second-hand listings through the UI on a tall screen. One test switches to the
 * footer's 二手 tab and checks the row order under the 最新 and 最热 sort tabs by where each offer's
 * bracketed text falls in the screen's text dump, then opens an offer. The other test uses a build
 * where the flea market column opens as a screen of its own. Both tests end by reading the ITEM_ID
 * extra of the started screen.
 */
package com.dormevio.zhiyue.android.view.activity.main.sub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.dormevio.zhiyue.android.AppTestRunner;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestApp;
import com.dormevio.zhiyue.android.UiDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1500dp")
public class SecondHandTest {
	/** The second-hand tab lists the offers newest first to the end, sorts them by views under "最热", opens an offer. */
	@Test
	public void secondHandTabListsSortsAndPages() throws Exception {
		Activity home = TestApp.startHome();
		UiDriver.tap((ViewGroup) home.findViewById(R.id.nav_fix_footer), "二手");
		String bike = "[九成新自行车出售][￥300起]", desk = "[求购二手书桌][￥150]", texts = TestApp.texts(home);
		// Order is checked by position in one text dump: indexOf(bike) >= 0 proves the bike row is
		// shown, and an index below desk's means the bike is listed first.
		assertTrue(texts, texts.indexOf(bike) >= 0 && texts.indexOf(bike) < texts.indexOf(desk));
		assertTrue(texts.contains("[没有更多了]"));
		// 最热 starts unselected, so the selected check after the tap proves that the tap switched
		// the sort.
		assertFalse(UiDriver.find(home.getWindow().getDecorView(), "最热").isSelected());
		UiDriver.tap(home, "最热");
		assertTrue(UiDriver.find(home.getWindow().getDecorView(), "最热").isSelected());
		texts = TestApp.texts(home);
		assertTrue(texts, texts.indexOf(desk) >= 0 && texts.indexOf(desk) < texts.indexOf(bike));
		UiDriver.tap(home, "最新");
		texts = TestApp.texts(home);
		assertTrue(texts, texts.indexOf(bike) < texts.indexOf(desk));
		UiDriver.tap(home, "求购二手书桌");
		assertEquals("2005", UiDriver.started().getStringExtra("ITEM_ID"));
	}

	/** The flea market column (a tab page of its own) lists the offers and opens one. */
	@Test
	public void fleaMarketTabListsTheOffers() throws Exception {
		UiDriver.useBuild(0, "\"navi\":\"1\",\"blockType\":\"0\"");
		UiDriver.tap(TestApp.startHome(), "跳蚤市场");
		Activity market = TestApp.follow(3000);
		assertTrue(TestApp.texts(market).contains("[跳蚤市场][小悦][2024-05-31][九成新自行车出售][￥300起][0][阿明][2024-05-31][求购二手书桌][￥150][0][没有更多了]"));
		UiDriver.tap(market, "九成新自行车出售");
		assertEquals("2004", UiDriver.started().getStringExtra("ITEM_ID"));
	}
}

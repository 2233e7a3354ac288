/*
 * Checks how MainNavigator chooses and sets up the home. The first test covers which home activity
 * a build's app type and navigation settings start. The second covers which clip params the home
 * begins with: from saved state, else from the app's clips, else from the app's own column.
 * UiDriver.useBuild sets the build before each start. homeOf loads clips into the model before
 * restoring params from an empty state.
 */
package com.dormevio.zhiyue.android.view.activity.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dormevio.zhiyue.android.AppTestRunner;
import com.dormevio.zhiyue.android.TestApp;
import com.dormevio.zhiyue.android.UiDriver;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.card.CardLink;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.utils.JsonUtils;
import com.dormevio.zhiyue.android.view.activity.main.ClipListParams;
import com.dormevio.zhiyue.android.view.activity.main.Feeds;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class MainNavigatorRulesTest {
	/** The home activity follows the app type, then the navigation and block type; hnav forces the footer. */
	@Test
	public void homeActivityByAppTypeAndNavigation() throws Exception {
		Activity home = TestApp.startHome();
		ZhiyueApplication app = ZhiyueApplication.getInstance();
		// Params restored with no saved state, passed to each case as a copy.
		ClipListParams first = MainNavigator.restoreMainMeta(home, null, app);
		Uri link = Uri.parse("zhiyue://article?id=2001");
		// Each case holds an app type, the build's JSON fields and the expected home activity,
		// named by its package tail; null means nothing is started.
		String[][] cases = {{"0", "\"navi\":\"2\"", "fixnav.FixNavActivity"}, {"2", "\"navi\":\"0\"", "main.MainFrameActivity"},
				{"0", "\"navi\":\"1\"", "navigation.GridMenuActivity"}, {"0", "\"navi\":\"1\",\"blockType\":\"1\"", "navigation.VerticalMenuActivity"},
				{"0", "\"navi\":\"1\",\"blockType\":\"2\"", "navigation.SplitMenuWithHeadLineActivity"},
				{"0", "\"navi\":\"1\",\"hnav\":\"1\"", "fixnav.FixNavActivity"}, {"4", "", "square.AppSquareActivity"},
				{"1", "", null}, {"3", "", null}};
		for (String[] c : cases) {
			UiDriver.useBuild(Integer.parseInt(c[0]), c[1]);
			// A copy is passed so that every case starts from the same params.
			MainNavigator.startHome(home, app, first.copy(), link);
			Intent started = UiDriver.started();
			// The class name is cut up to its "activity." or "view." package part to match the
			// table; the case's JSON serves as the failure message.
			assertEquals(c[1], c[2], started == null ? null : started.getComponent().getClassName().replaceAll(".*activity\\.|.*view\\.", ""));
			// The fixed-footer homes carry the opening link along and the other homes do not; the
			// main frame's meta must ask to show sub columns.
			if (c[2] != null && c[2].startsWith("fixnav"))
				assertEquals(link, started.getParcelableExtra("SPLASH_INTENT_DATA"));
			else if (started != null)
				assertFalse(started.hasExtra("SPLASH_INTENT_DATA"));
			if (c[2] != null && c[2].startsWith("main"))
				assertTrue(started.getStringExtra("MAIN_META").contains("\"showSubs\":true"));
		}
	}

	/**
	 * Loads the clips into the model, then restores from an empty Bundle, so the params come from
	 * those clips.
	 */
	static ClipListParams homeOf(Activity home, String clips) throws Exception {
		ZhiyueApplication.getInstance().getModel().getAppClipManager()
				.setAppClips(new ClipMetaList(JsonUtils.parseList(clips, ClipMeta.class), false, false));
		return MainNavigator.restoreMainMeta(home, new Bundle(), ZhiyueApplication.getInstance());
	}

	/** The params the home starts with: the first usable clip, else the app's own column "1001". */
	@Test
	public void homeParamsFromTheClips() throws Exception {
		Activity home = TestApp.startHome();
		// The type-11 entry is passed over and the next clip is used, with its first tag as the
		// tag and its sub count.
		ClipListParams p = homeOf(home, "[{\"id\":\"s\",\"type\":11},{\"id\":\"1002\",\"name\":\"头条\",\"type\":0,\"template\":9,\"sub\":2,"
				+ "\"noneAll\":true,\"tags\":[{\"id\":\"sale\",\"name\":\"出售\"}]}]");
		assertEquals("1002 头条 CLIP_FEED SECOND_HAND sale 2", p.getClipId() + " " + p.getTitle() + " " + p.getFeed() + " "
				+ p.getShowType() + " " + p.getTag() + " " + p.getSub());

		// in the side menu home a first column of another type opens the app's own column with its tags
		UiDriver.useBuild(0, "\"navi\":\"0\"");
		// A type-9 clip gives the app's own column 1001 with the app's name, a user feed, no tag
		// and sub 1, but keeps the clip's tags.
		p = homeOf(home, "[{\"id\":\"1004\",\"name\":\"商家\",\"type\":9,\"sub\":1,\"tags\":[{\"id\":\"a\",\"name\":\"甲\"}]}]");
		assertEquals("1001 知悦 USER_FEED LIEFTPIC_LIST null 1 a", p.getClipId() + " " + p.getTitle() + " " + p.getFeed() + " "
				+ p.getShowType() + " " + p.getTag() + " " + p.getSub() + " " + p.getTags().get(0).getId());
		// With no usable clip the column has no tags; with no clips at all, its show type is the
		// app's card show type.
		p = homeOf(home, "[{\"id\":\"s\",\"type\":11}]");
		assertEquals("1001 LIEFTPIC_LIST null", p.getClipId() + " " + p.getShowType() + " " + p.getTags());
		p = homeOf(home, "[]");
		assertEquals("1001 " + ZhiyueApplication.getInstance().getCardShowType(), p.getClipId() + " " + p.getShowType());

		// what is saved is restored
		ClipListParams saved = new ClipListParams("1003", "二手", Feeds.FeedType.CLIP_FEED, CardLink.ShowType.SECOND_HAND, false, true, null, null);
		saved.setTag("want");
		saved.setSub(2);
		Bundle state = new Bundle();
		// Saved into a Bundle and restored, every field comes back, including the tag, the sub
		// count and the tag-showing flag.
		MainNavigator.saveMainMeta(saved, state);
		p = MainNavigator.restoreMainMeta(home, state, ZhiyueApplication.getInstance());
		assertEquals("1003 二手 CLIP_FEED SECOND_HAND want 2 true", p.getClipId() + " " + p.getTitle() + " " + p.getFeed() + " "
				+ p.getShowType() + " " + p.getTag() + " " + p.getSub() + " " + p.isShowTags());
	}
}

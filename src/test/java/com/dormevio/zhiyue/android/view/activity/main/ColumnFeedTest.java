package com.dormevio.zhiyue.android.view.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dormevio.zhiyue.android.AppTestRunner;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestApp;
import com.dormevio.zhiyue.android.UiDriver;
import com.dormevio.zhiyue.android.view.activity.article.ArticleForumActivity;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** A tall screen, so the whole first page and the list's end are laid out. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1500dp")
public class ColumnFeedTest {
	/** The home column shows its feed, loads on at its end, refreshes from the server, opens an item. */
	@Test
	public void columnShowsLoadsRefreshesAndOpensItsFeed() throws Exception {
		Activity home = TestApp.startHome();
		LoadMoreListView list = (LoadMoreListView) home.findViewById(R.id.home_column_list);
		// the end of the list asked for the next page: the server had no more
		assertFalse(list.canLoadMore());
		String texts = TestApp.texts(home);
		assertTrue(texts.contains("[周末亲子活动推荐][本周末市图书馆有绘本共读活动，适合三到八岁的孩子。 活动免费，需要提前在服务台登记。][2024-05-31  评论 0][没有更多了]"));
		assertTrue(texts, texts.contains("  评论 2]") && texts.contains("  评论 1]")); // the seeded comments of 2001 and 2002

		String id = "t" + System.nanoTime(), title = "社区图书角开放" + id;
		UiDriver.post("feeds", "{\"id\":\"" + id + "\",\"clipId\":\"1002\",\"type\":\"article\",\"article\":{\"article\":{\"id\":\"t1\",\"itemId\":\"t1\","
				+ "\"clipId\":\"1002\",\"title\":\"" + title + "\",\"type\":1,\"content\":\"周末开放\"}}}");
		home.findViewById(R.id.btn_header_refresh).performClick();
		TestApp.pump(1500);
		assertTrue(TestApp.texts(home).contains("[发布][" + title + "][周末开放]"));
		UiDriver.post("feeds/" + id + "/delete", "{}");

		UiDriver.tap(home, "地铁三号线下月通车");
		Intent article = UiDriver.started();
		assertEquals(ArticleForumActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("2002", article.getStringExtra("ITEM_ID"));
	}

	/** The district home's banner and feed rows open their articles. */
	@Test
	public void bannerAndFeedRowsOpenTheirArticles() throws Exception {
		UiDriver.useBuild(0, "\"hnav\":\"2\"");
		Activity home = TestApp.startHome();
		ArrayList<View> banner = new ArrayList<>();
		home.getWindow().getDecorView().findViewsWithText(banner, "城南公园樱花开了", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		UiDriver.tap(banner.get(0));
		assertEquals("2001", UiDriver.started().getStringExtra("ITEM_ID"));
		UiDriver.tap(home, "地铁三号线下月通车");
		Intent article = UiDriver.started();
		assertEquals(ArticleForumActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("2002", article.getStringExtra("ITEM_ID"));
	}
}

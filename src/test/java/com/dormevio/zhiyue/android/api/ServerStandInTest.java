/*
 * Runs the app's own API singleton and model against the server the test runner started, with its
 * seeded data: startup settings, column feeds and their tag tabs, refused and accepted sign-in,
 * and a posted comment read back.
 */
package com.dormevio.zhiyue.android.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dormevio.zhiyue.android.AppTestRunner;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.ApiResponse;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.CacheSource;
import com.dormevio.zhiyue.android.api.model.meta.AppStartup;
import com.dormevio.zhiyue.android.api.model.meta.ClipItemPage;
import com.dormevio.zhiyue.android.api.model.meta.MixFeedBvo;
import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The app's own ZhiyueApi and ZhiyueModel against the server stand-in and its seed. */
@RunWith(AppTestRunner.class)
public class ServerStandInTest {
	private final ZhiyueApi api = ZhiyueApi.getInstance();

	/**
	 * With no tag the clip is read as a column, otherwise as that tag's tab; REMOTE_ONLY keeps any
	 * cached copy from answering, and titles come back in feed order.
	 */
	private List<String> titles(String clip, String tag) throws Exception {
		MixFeedBvo feed = api.getClipMixFeed(clip, tag == null ? ClipItemPage.ClipType.clip : ClipItemPage.ClipType.tag,
				"0", null, true, CacheSource.REMOTE_ONLY, new ApiResponse(), "0", null, tag, "");
		List<String> out = new ArrayList<>();
		for (MixFeedItemBvo item : feed.getItems()) out.add(item.getArticle().getArticle().getTitle());
		return out;
	}

	@Test
	public void readsSeededStartupAndArticleLists() throws Exception {
		AppStartup s = api.appStartup("100");
		assertEquals("知悦", s.getBuildParam().getName());
		assertEquals("头条", s.getColumns().get(0).getName());
		assertTrue(titles("1002", null).contains("城南公园樱花开了"));
		// the 跳蚤市场 column's tabs: each tag lists only its own offers
		List<String> sale = titles("1008", "sale"), want = titles("1008", "want");
		assertTrue(sale.contains("九成新自行车出售") && !sale.contains("求购二手书桌"));
		assertTrue(want.contains("求购二手书桌") && !want.contains("九成新自行车出售"));
	}

	@Test
	public void signedInMemberCommentShowsInTheList() throws Exception {
		ZhiyueModel model = ((ZhiyueApplication) RuntimeEnvironment.getApplication()).getModel();
		// A wrong password gives auth 100 and no token instead of an exception.
		AppStartup refused = model.login("13800000000", "wrong", "", false, false);
		assertEquals(100, refused.getAuth()); // VipLoginController's wrong-password dialog
		assertNull(refused.getToken());

		AppStartup in = model.login("13800000000", "123456", "", false, false);
		try {
			assertEquals(0, in.getAuth());
			assertEquals("小悦", in.getUser().getName());
			// The nanoTime suffix makes the text unique, so the check finds this run's comment and
			// not one an earlier run posted.
			String text = "评论" + System.nanoTime();
			assertEquals(0, model.commentArticle("2003", "2003", null, text, false, "", "article").getCode());
			ArticleComment first = api.getArticleComments("2003", null, "20").getItems().get(0);
			assertEquals(text, first.getText()); // newest first
			assertEquals("1", first.getUserId()); // the server knew the member by the token sent
		} finally {
			// In finally so the member is signed out even when an assertion fails.
			model.logout(in.getToken(), false, false);
		}
	}
}

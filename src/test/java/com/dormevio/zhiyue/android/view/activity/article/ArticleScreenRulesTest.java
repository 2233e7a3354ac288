/*
 * Checks the narrower rules of the article, comment and grab screens: sign-in prompts for
 * anonymous actions, counter formats, reply prefixes, link routing in the article WebView, comment
 * paging by anchor and author, and the grab screen's status and win dialog. It reuses
 * ArticleJobsTest's helpers and posts its own records through UiDriver.post, with ids built from
 * U. The tests then drive screens, or call views and loaders directly, and read the intents that
 * each step starts.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import static com.dormevio.zhiyue.android.view.activity.article.ArticleJobsTest.U;
import static com.dormevio.zhiyue.android.view.activity.article.ArticleJobsTest.dialog;
import static com.dormevio.zhiyue.android.view.activity.article.ArticleJobsTest.openArticle;
import static com.dormevio.zhiyue.android.view.activity.article.ArticleJobsTest.tap;
import static com.dormevio.zhiyue.android.view.activity.article.ArticleJobsTest.texts;
import static com.dormevio.zhiyue.android.UiDriver.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestRunner;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestApp;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.model.meta.article.ArticleGrabDialog;
import com.dormevio.zhiyue.android.model.meta.grab.GrabWinMeta;
import com.dormevio.zhiyue.android.model.meta.grab.GrabWinnerMeta;
import com.dormevio.zhiyue.android.utils.ArticleLauncher;
import com.dormevio.zhiyue.android.utils.JsonUtils;
import com.dormevio.zhiyue.android.view.activity.grab.GrabPage;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import com.dormevio.zhiyue.android.view.task.CommentLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** The rules the article, comment and grab screens rest on. */
@RunWith(AppTestRunner.class)
public class ArticleScreenRulesTest {

	/**
	 * Takes the next started intent that Robolectric recorded for a; each call removes it, so a
	 * call with nothing new started returns null.
	 */
	static Intent started(Activity a) {
		return Shadows.shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void anonymousActionsAskToSignInThenTheLikeIsRedone() throws Exception {
		ArticleForumActivity a = openArticle(false);
		tap(a, R.id.header_more);
		// The more menu asks a signed-out user to sign in.
		assertEquals(VipLoginActivity.class.getName(), started(a).getComponent().getClassName());
		tap(a, R.id.lay_like_view);
		ShadowActivity.IntentForResult login = Shadows.shadowOf(a).getNextStartedActivityForResult();
		assertEquals(VipLoginActivity.class.getName(), login.intent.getComponent().getClassName());
		// The like starts sign-in for a result with REQUEST_LOGIN_LIKE, so the screen can tell
		// that the returning result belongs to the like.
		assertEquals(ArticleActivityView.REQUEST_LOGIN_LIKE, login.requestCode);
		ZhiyueApplication.getInstance().getModel().login("13800000000", "123456", "", false, false);
		// The model is signed in before the result is delivered; result code 1 then makes the
		// screen redo the like, taking the seeded 8 to 9.
		Shadows.shadowOf(a).receiveResult(login.intent, 1, null);
		TestApp.pump(1500);
		assertEquals("9", ((TextView) a.findViewById(R.id.count_article_like)).getText().toString());

		// counters of the forum screen
		a.setCommentCount(150);
		// Counts above 99 are capped: 150 shows as 99+.
		assertEquals("全部评论(99+)", ((TextView) a.findViewById(R.id.text_count_comment)).getText().toString());
		a.setCommentCount(0);
		// A zero count hides the label instead of showing 0.
		assertEquals(View.GONE, a.findViewById(R.id.text_count_comment).getVisibility());
		a.article.getStat().setShareCount(1500);
		a.updateShareCount();
		// 1500 shares show as " +999", capped and with a leading space.
		assertEquals(" +999", a.shareCountView.getText().toString());
		a.setAgreeUsers(null, 5);
		// A null user list hides the agree row even with a count of 5.
		assertEquals(View.GONE, a.agreeLayout.getVisibility());
		// a reply names the comment's author, cut to ten characters
		a.replyClickListener.onReplyClicked("3001", "一二三四五六七八九十十一");
		// The 12-character name becomes its first ten characters followed by "..".
		assertEquals("回复 一二三四五六七八九十..：", a.commentBar.getCurrentRequest().getReservedText());
		assertEquals("3001", a.commentBar.getCurrentRequest().getCommentId());
	}

	@Test
	public void inArticleLinksRouteByPrefix() throws Exception {
		ArticleForumActivity a = openArticle(false);
		WebView w = a.findViewById(R.id.article_web);
		WebViewClient client = Shadows.shadowOf(w).getWebViewClient();
		assertTrue(client.shouldOverrideUrlLoading(w, "action://u/2/x"));
		assertEquals("2", started(a).getStringExtra("userId"));
		// The local: prefix is stripped and the rest goes to the started screen in the url extra.
		assertTrue(client.shouldOverrideUrlLoading(w, "local:http://example.com/a"));
		assertEquals("http://example.com/a", started(a).getStringExtra("url"));
		// tel: links are passed on whole as the intent's data.
		assertTrue(client.shouldOverrideUrlLoading(w, "tel:10086"));
		assertEquals("tel:10086", started(a).getDataString());
		// an unknown action opens in the browser; a plain web link is left to the page
		assertTrue(client.shouldOverrideUrlLoading(w, "action://z/9"));
		assertEquals("action://z/9", started(a).getStringExtra("url"));
		// A plain http link returns false and starts nothing, so the WebView loads it itself.
		assertFalse(client.shouldOverrideUrlLoading(w, "http://example.com/b"));
		assertNull(started(a));
	}

	@Test
	public void commentPagesFollowTheAnchorAndTheAuthorFilter() throws Exception {
		TestApp.startHome();
		String id = "pg" + U;
		// 22 comments alternate between users 1 and 2, 11 each.
		for (int i = 0; i < 22; i++)
			post("comments", "{\"articleId\":\"" + id + "\",\"userId\":\"" + (i % 2 + 1) + "\",\"text\":\"c" + i + "\"}");
		final List<Object[]> pages = new ArrayList<Object[]>();
		CommentLoader.CommentsModelCallback cb = new CommentLoader.CommentsModelCallback() {
			@Override
			public void onResult(List<ArticleComment> comments, String next, boolean hasMore, List<GrabWinnerMeta> w,
					int total, List<ArticleComment> replies, Exception ex) {
				// Each callback stores the page and its hasMore flag in call order, so
				// pages.get(n) is the n-th load.
				pages.add(new Object[] {comments, hasMore});
			}

			@Override
			public void onLoading() {
			}
		};
		CommentLoader loader = new CommentLoader(ZhiyueApplication.getInstance().getModel(), id);
		// A null anchor asks for the first page.
		loader.loadComments(null, 0, null, 1, 1, cb);
		TestApp.pump(1000);
		List<ArticleComment> first = (List<ArticleComment>) pages.get(0)[0];
		// A first page holds 20, so 22 comments leave more.
		assertEquals(20, first.size());
		assertEquals(true, pages.get(0)[1]);
		// Anchoring on the 20th comment's id returns the remaining 2, with hasMore false.
		loader.loadComments(first.get(19).getId(), 0, null, 1, 1, cb);
		TestApp.pump(1000);
		assertEquals(2, ((List<?>) pages.get(1)[0]).size());
		assertEquals(false, pages.get(1)[1]);
		// "only the poster": the page keeps that author's comments
		loader.loadComments(null, 0, "2", 1, 1, cb);
		TestApp.pump(1000);
		for (ArticleComment c : (List<ArticleComment>) pages.get(2)[0])
			assertEquals("2", c.getUserId());
		// Author 2 posted 11 of the 22 comments, yet this filtered first page holds 10.
		assertEquals(10, ((List<?>) pages.get(2)[0]).size());
	}

	@Test
	public void grabScreenFollowsTheServerStatusAndTheWinDialogOffersALastShare() throws Exception {
		String id = "gr" + U;
		// Posted with status 3, remainTimes 0 and cmtWords, a grab article with no chances left.
		post("articles", "{\"id\":\"" + id + "\",\"itemId\":\"" + id + "\",\"cat\":7,\"status\":3,\"title\":\"抢楼" + U
				+ "\",\"type\":1,\"content\":\"发暗号\",\"cmtWords\":\"暗号\",\"remainTimes\":0,\"stat\":{\"agrees\":0}}");
		Activity home = TestApp.startHome();
		ZhiyueApplication.getInstance().getModel().login("13800000000", "123456", "", false, false);
		new ArticleLauncher(home).openArticle(id);
		TestApp.follow(5000);
		ArticleForumNewActivity grab = (ArticleForumNewActivity) TestApp.follow(5000);
		// no chances left, no share required: the grab button is spent
		assertEquals("中奖机会已用完,去看看别的抢楼", ((TextView) grab.findViewById(R.id.post_comment_grab)).getText().toString());
		// the poll picks up the end of the grab
		post("articles", "{\"id\":\"" + id + "\",\"status\":4}");
		TestApp.pump(3000);
		assertEquals("已结束", ((TextView) grab.findViewById(R.id.false_text)).getHint().toString());
		assertEquals(View.GONE, grab.findViewById(R.id.post_comment_grab).getVisibility());

		// closing a win with no chances left but an extra one for sharing offers the last share
		GrabWinMeta win = JsonUtils.parse("{\"amount\":5,\"shareInfo\":{\"extraTime\":1}}", GrabWinMeta.class);
		// With 0 as the fourth argument, closing leads to the last-share prompt; the call below
		// with 1 does not.
		new ArticleGrabDialog(grab, null).show(win, grab.article, win, 0, 1, null);
		assertTrue(texts(dialog()).contains("0.05"));
		dialog().findViewById(R.id.btn_close).performClick();
		assertTrue(texts(dialog()).contains("最后一次分享增加中奖机会"));
		new ArticleGrabDialog(grab, null).show(win, grab.article, win, 1, 1, null);
		dialog().findViewById(R.id.btn_close).performClick();
		assertFalse(texts(dialog()).contains("最后一次分享"));

		// the winner row's like label: ten thousand and more in 万, none without a count
		GrabWinnerMeta item = JsonUtils.parse("{\"userId\":\"1\",\"agrees\":10001,\"agreed\":1}", GrabWinnerMeta.class);
		new GrabPage(grab, item).bind();
		TextView like = grab.findViewById(R.id.btn_like_user_second);
		like.performClick();
		TestApp.pump(1000);
		// The row is already agreed, so the tap cancels: 10001 drops to 10000, which shows as 1万.
		assertEquals("赞(1万)", like.getText().toString());
		item = JsonUtils.parse("{\"userId\":\"1\",\"agrees\":1,\"agreed\":1}", GrabWinnerMeta.class);
		new GrabPage(grab, item).bind();
		like.performClick();
		TestApp.pump(1000);
		// One like minus the cancelled one leaves 0, and a zero count shows the bare label.
		assertEquals("赞", like.getText().toString());
	}
}

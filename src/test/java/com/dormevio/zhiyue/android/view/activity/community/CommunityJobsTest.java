/*
 * Drives the community screen end to end through the running app, and checks both its views and
 * the HTTP server the app talks to. signedInHome and community bring a test to the list as the
 * signed-in member. titles, row, pick and dialog read and operate the list and its dialogs. server
 * reads the server's records back by GET, so each step is checked both on screen and on the
 * server. The first test follows a post through the list filters, deletion, blocking, messages and
 * the block list. The second checks the share menus and the intents they send. Each step relies on
 * the state the earlier steps left behind.
 */
package com.dormevio.zhiyue.android.view.activity.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestRunner;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestApp;
import com.dormevio.zhiyue.android.UiDriver;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.contrib.ContribItem;
import com.dormevio.zhiyue.android.view.activity.article.ArticleForumActivity;
import com.dormevio.zhiyue.android.view.activity.community.blocklist.BlockListActivity;
import com.dormevio.zhiyue.android.view.activity.community.message.ContribMessageActivity;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;

/** From the app's start: the side-menu home, the seeded member signed in there. */
@RunWith(AppTestRunner.class)
public class CommunityJobsTest {
	/**
	 * Base-36 form of the nanosecond clock, put into post titles so that a title matches only the
	 * post this run made, not one left over from an earlier run.
	 */
	static final String U = Long.toString(System.nanoTime(), 36);

	/** The home screen with its menu open, the seeded member signed in through the menu's entry. */
	public static Activity signedInHome() throws Exception {
		// The home activity is chosen from this build setting, so it has to be set before the home
		// starts.
		UiDriver.useBuild(0, "\"navi\":\"0\"");
		Activity home = TestApp.startHome();
		home.findViewById(R.id.btn_open_menu).performClick();
		UiDriver.tap(home, "点击登录");
		// The menu's entry started the login screen; launching its intent by hand gives the test a
		// login activity whose fields it can fill in.
		Intent in = UiDriver.started();
		Activity login = TestApp.launch(in);
		((TextView) login.findViewById(R.id.username)).setText("13800000000");
		((TextView) login.findViewById(R.id.password)).setText("123456");
		UiDriver.tap(login.findViewById(R.id.btn_login_in_fragment));
		// Robolectric does not pass one activity's result to another on its own, so the login's
		// result code and intent are handed to the home here, as the system would on return.
		Shadows.shadowOf(home).receiveResult(in, Shadows.shadowOf(login).getResultCode(), Shadows.shadowOf(login).getResultIntent());
		// Lets the work queued by the sign-in run before the home is returned.
		TestApp.pump(1000);
		return home;
	}

	/** The data of the server stand-in's answer to GET path, as text. */
	public static String server(String path) throws Exception {
		// Decoded as UTF-8 because the bodies hold the Chinese text that the assertions search
		// for.
		return new String(new URL(AppTestRunner.SERVER.getUrl() + path).openStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	static View dialog() {
		// The decor view of the most recently shown dialog, so taps and text reads go to whichever
		// dialog the previous step opened.
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	/**
	 * Joins the text of every visible TextView under v, depth first, each in brackets; a view that
	 * is not visible hides its whole subtree. A visible layout holding visible texts "A" and "B"
	 * gives "[A][B]"; the same layout set to GONE gives "".
	 */
	static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		if (v.getVisibility() == View.VISIBLE && v instanceof TextView)
			sb.append('[').append(((TextView) v).getText()).append(']');
		for (int i = 0; v.getVisibility() == View.VISIBLE && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			sb.append(texts(((ViewGroup) v).getChildAt(i)));
		return sb.toString();
	}

	/**
	 * Reaches the adapter through package-private fields, which this test can read because it sits
	 * in the same package; c must be a CommunityActivity.
	 */
	static ContribAdapter adapter(Activity c) {
		return ((CommunityActivity) c).page.listController.adapter;
	}

	/** The titles of the rows listed. */
	static String titles(Activity c) {
		// The adapter's rows in order, each title in brackets, so a check can test position with
		// startsWith and membership with contains.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < adapter(c).getCount(); i++)
			sb.append('[').append(adapter(c).getItem(i).getTitle()).append(']');
		return sb.toString();
	}

	/** A view of the row with this title, as the list builds it. */
	static View row(Activity c, String title, int id) {
		// Takes the first row whose title is equal to the given one, has the list build that row's
		// view at its index, and returns the child with the given id; if no row matches, the error
		// lists every title.
		for (int i = 0; i < adapter(c).getCount(); i++)
			if (title.equals(adapter(c).getItem(i).getTitle()))
				return TestApp.shownRow(((LoadMoreListView) c.findViewById(R.id.community_list)).getRefreshableView(), i).findViewById(id);
		throw new AssertionError("no row " + title + " in " + titles(c));
	}

	/**
	 * Opens the list type selector, then taps the option with this label in the dialog it shows.
	 */
	static void pick(Activity c, String type) {
		c.findViewById(R.id.community_type).performClick();
		UiDriver.tap(dialog(), type);
	}

	/**
	 * Taps the home's community entry and launches the intent that tap started.
	 */
	static Activity community(Activity home) {
		UiDriver.tap(home, "社区");
		return TestApp.launch(UiDriver.started());
	}

	@Test
	public void listsByTypeRefreshPagingDeleteBlockMessagesAndBlockList() throws Exception {
		Activity c = community(signedInHome());
		// Both seeded posts are listed before anything changes.
		assertTrue(titles(c).contains("[小区门口修路]") && titles(c).contains("[周六湖边晨跑]"));
		// a post made meanwhile comes with a refresh, the next page when the list's end is reached
		UiDriver.post("contribs", "{\"userId\":\"1\",\"title\":\"删帖" + U + "\",\"user\":{\"userId\":\"1\",\"name\":\"小悦\"}}");
		// A refresh has to put the post just made on the server at the top.
		UiDriver.tap(c.findViewById(R.id.community_refresh));
		assertTrue(titles(c).startsWith("[删帖" + U + "]"));
		// The count before loading more: an equal count afterwards shows the next page brought no
		// rows, and the list then stops offering more.
		int count = adapter(c).getCount();
		LoadMoreListView list = (LoadMoreListView) c.findViewById(R.id.community_list);
		assertTrue(list.canLoadMore());
		new LoadMoreListener(((CommunityActivity) c).page.listController).onClick(null); // the list's end is reached
		TestApp.pump(1500);
		assertFalse(list.canLoadMore() || list.isLoading());
		assertEquals(count, adapter(c).getCount());

		// Liking the road-work post writes a like record on the server; the liked filter then
		// lists that post but not "周六湖边晨跑".
		UiDriver.tap(row(c, "小区门口修路", R.id.contrib_like));
		assertTrue(server("likes/1_8001").contains("\"rate\":\"like\""));
		pick(c, "我喜欢的");
		assertTrue(titles(c).contains("[小区门口修路]") && !titles(c).contains("[周六湖边晨跑]"));
		// shown as liked; a tap unlikes it and it leaves the list
		UiDriver.tap(c, "已喜欢");
		assertTrue(server("likes/1_8001").contains("\"rate\":\"dislike\"") && !titles(c).contains("[小区门口修路]"));
		// The member's own posts: the new one first and "周六湖边晨跑", but not the road-work post,
		// which has another author.
		pick(c, "我的帖子");
		assertTrue(titles(c).startsWith("[删帖" + U + "]") && titles(c).contains("[周六湖边晨跑]") && !titles(c).contains("[小区门口修路]"));

		// a post the server no longer has: its refusal shows
		String id = adapter(c).getItem(0).getId();
		UiDriver.http("contribs/" + id + "/delete", "");
		row(c, "删帖" + U, R.id.contrib_text).performLongClick();
		UiDriver.tap(dialog(), "删除");
		UiDriver.tap(dialog().findViewById(R.id.btn_ok));
		assertEquals("没有找到 contribs/" + id, ShadowToast.getTextOfLatestToast());
		UiDriver.post("contribs", "{\"id\":\"" + id + "\"}");

		// delete after confirmation: gone on the server and from every list
		row(c, "删帖" + U, R.id.contrib_text).performLongClick();
		UiDriver.tap(dialog(), "删除");
		UiDriver.tap(dialog().findViewById(R.id.btn_ok));
		// After the confirmed delete, fetching the post returns a body carrying an error code, and
		// the member's list on the server no longer has it.
		assertTrue(server("contribs/" + id).contains("\"code\":") && !server("contribs?userId=1").contains("删帖" + U));
		assertFalse(titles(c).contains(U));

		// block the author of another post
		pick(c, "全部");
		// Going back to the full list must not bring the deleted post back.
		assertFalse(titles(c).contains(U));
		row(c, "小区门口修路", R.id.contrib_text).performLongClick();
		UiDriver.tap(dialog(), "屏蔽该作者");
		// The block record names user 2 as the road-work post's author; that post leaves the list
		// while the other stays.
		assertTrue(server("blocks?userId=1&blockedUserId=2").contains("\"blockedUserId\":\"2\""));
		assertTrue(!titles(c).contains("[小区门口修路]") && titles(c).contains("[周六湖边晨跑]"));

		pick(c, "帖子消息");
		// This option opens a screen rather than filtering the list, so the intent it started is
		// launched; the message list shows a reply and its author.
		Activity messages = TestApp.launch(UiDriver.started());
		assertTrue(messages instanceof ContribMessageActivity);
		assertTrue(TestApp.texts(messages).contains("[周六我也去！][阿明]"));

		// A block made by user 3 must not show up in this member's block list.
		UiDriver.post("blocks", "{\"userId\":\"3\",\"blockedUserId\":\"4\",\"userName\":\"小周\"}"); // another member's
		pick(c, "屏蔽名单");
		Activity blocks = TestApp.launch(UiDriver.started());
		assertTrue(blocks instanceof BlockListActivity);
		assertTrue(TestApp.texts(blocks).contains("[小林][取消屏蔽]") && !TestApp.texts(blocks).contains("小周"));
		// The remove button is looked up in the row holding the name 阿明. After the confirmation,
		// the server drops the block on user 2 and that row goes, while 小林 stays.
		UiDriver.tap(((View) UiDriver.find(blocks.getWindow().getDecorView(), "阿明").getParent()).findViewById(R.id.block_remove));
		UiDriver.tap(dialog().findViewById(R.id.btn_ok));
		assertFalse(server("blocks?userId=1").contains("\"blockedUserId\":\"2\""));
		assertTrue(TestApp.texts(blocks).contains("[小林]") && UiDriver.find(blocks.getWindow().getDecorView(), "阿明") == null);
	}

	@Test
	public void shareMenusOfferTheMembersVendorsAndSendIntents() throws Exception {
		// The home is kept so the article can be opened from it later.
		Activity home = signedInHome();
		Activity c = community(home);
		UiDriver.tap(row(c, "小区门口修路", R.id.contrib_share));
		// The share dialog's visible texts in order: its title, then its five targets.
		assertEquals("[分享到][微信好友][朋友圈][腾讯微博][短信][更多]", texts(dialog()));
		// the member's Tencent Weibo account: the server posts the share
		UiDriver.tap(dialog(), "腾讯微博");
		// The share is recorded on the server with member 1 as the sharer.
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertTrue(server("shares?itemId=8001&target=tengxun_weibo").contains("\"userId\":\"1\""));
		// WeChat: the picture is shown and its button sends it through Android's share intent
		UiDriver.tap(row(c, "小区门口修路", R.id.contrib_share));
		UiDriver.tap(dialog(), "微信好友");
		UiDriver.tap(dialog().findViewById(R.id.share_image_ok));
		// The picture's button starts an activity for a result; the send intent travels inside it
		// as EXTRA_INTENT, and the request code names the WeChat share.
		ShadowActivity.IntentForResult sent = Shadows.shadowOf(c).getNextStartedActivityForResult();
		assertEquals(CommunityPage.REQUEST_SHARE_WEIXIN, sent.requestCode);
		Intent send = sent.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND + " image/*", send.getAction() + " " + send.getType());
		// The post's body is sent as the share text, and the model's share manager now holds a
		// share item for post 8001.
		assertEquals("东门这周在修路，开车请走北门。", send.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(ZhiyueApplication.getInstance().getModel().getShareSNSManager().getShareItem("8001", "3") != null);

		// the article screen's share panel (ShareDialogHelper): SMS carries the link
		UiDriver.tap(home, "城南公园樱花开了");
		// Waits for the screen that the tap starts and returns it.
		Activity article = TestApp.follow(5000);
		assertTrue(article instanceof ArticleForumActivity);
		UiDriver.tap(article.findViewById(R.id.lay_share_view));
		// The article's share panel offers a different set of targets from the post's menu, ending
		// with cancel.
		assertEquals("[微信好友][朋友圈][QQ][新浪微博][短信][邮件][复制链接][更多][取消]", texts(dialog()));
		UiDriver.tap(dialog(), "短信");
		Intent sms = UiDriver.started();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// The SMS body is the article link followed by the app's name.
		assertEquals("http://zhiyue.example/a/2001 来自知悦", sms.getStringExtra("sms_body"));
	}
}

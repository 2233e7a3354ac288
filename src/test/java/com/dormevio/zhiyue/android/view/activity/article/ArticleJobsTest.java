/*
 * Drives the article screens end to end: each test starts the home activity, optionally signs in
 * through the model, taps the seeded article, and then checks both what the screen shows and what
 * the test server at AppTestRunner.SERVER recorded. The static helpers find views by text, click
 * them and pump, collect visible texts, return the latest showing dialog's root view, and query
 * the server over HTTP. ArticleScreenRulesTest reuses several of these helpers. Each tap pumps
 * before returning, so a caller can assert right after it.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestRunner;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestApp;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.draft.ImageDraftImpl;
import com.dormevio.zhiyue.android.utils.JsonUtils;
import com.dormevio.zhiyue.android.view.activity.article.topic.TopicMainActivity;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.navigation.action.NavigationHandlerImpl;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;

/** Article screens from the app's start, against the server stand-in. */
@RunWith(AppTestRunner.class)
public class ArticleJobsTest {
	/**
	 * A suffix from the nanosecond clock in base 36, appended to posted text and file names so
	 * that exact server queries match only what this run posted.
	 */
	public static final String U = Long.toString(System.nanoTime(), 36);

	/** The view showing text, depth first, or null. */
	static View find(View v, String text) {
		// A TextView matches when its text contains the search string, and a parent is checked
		// before its children, so the first match in pre-order wins.
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text))
			return v;
		// The loop ends at once for views that are not groups; children are searched in index
		// order and the first non-null result is returned.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View r = find(((ViewGroup) v).getChildAt(i), text);
			if (r != null)
				return r;
		}
		return null;
	}

	/** Taps the clickable view around the text. */
	static void tap(View root, String text) {
		View v = find(root, text);
		// Climbs from the matched text to the nearest ancestor with a click listener; if the text
		// is not found, v is null and the test fails with a NullPointerException.
		while (!v.hasOnClickListeners())
			v = (View) v.getParent();
		v.performClick();
		// Pumping after the click gives any work the click started a chance to finish before the
		// caller asserts.
		TestApp.pump(1500);
	}

	/**
	 * Clicks the view with this id directly, with no ancestor search, then pumps the same 1500.
	 */
	static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
		TestApp.pump(1500);
	}

	/**
	 * Joins the text of each visible TextView in brackets, depth first; a view that is not VISIBLE
	 * hides its whole subtree. For example, a visible group holding labels "a" and "b" gives
	 * "[a][b]", and a gone group gives "".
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
	 * Returns a fresh empty view when no dialog is showing, so texts(dialog()) yields "" and
	 * findViewById on it returns null instead of failing on a null dialog.
	 */
	static View dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d.getWindow().getDecorView() : new View(RuntimeEnvironment.getApplication());
	}

	/** Starts the app, signs the seeded member in through the model (when asked) and taps the seeded article. */
	static ArticleForumActivity openArticle(boolean signIn) throws Exception {
		Activity home = TestApp.startHome();
		if (signIn)
			ZhiyueApplication.getInstance().getModel().login("13800000000", "123456", "", false, false);
		tap(home.getWindow().getDecorView(), "城南公园樱花开了");
		// The cast fails the test if the activity from TestApp.follow is not an
		// ArticleForumActivity.
		return (ArticleForumActivity) TestApp.follow(5000);
	}

	/** data of the server stand-in's answer to GET path (resource/id, or resource?filters). */
	public static JsonNode server(String path) throws Exception {
		URI base = URI.create(AppTestRunner.SERVER.getUrl());
		// Splits at the first '?': for "comments?text=x", the path becomes /comments and the query
		// becomes text=x.
		int q = path.indexOf('?');
		// The multi-argument URI constructor quotes illegal characters, and toASCIIString
		// percent-encodes non-ASCII filter values such as Chinese text.
		URI u = new URI("http", null, base.getHost(), base.getPort(), "/" + (q < 0 ? path : path.substring(0, q)),
				q < 0 ? null : path.substring(q + 1), null);
		try (InputStream in = new URL(u.toASCIIString()).openStream()) {
			// Only the "data" field is returned; path yields a missing node rather than null, so
			// chained path calls in the tests never throw.
			return JsonUtils.getMapper().readTree(in).path("data");
		}
	}

	/** The comment row showing text, or with the view id shown, as the screen lays it out. */
	static View row(Activity a, String text, int id) {
		// Rows are read from the inner ListView that LoadMoreListView wraps.
		ListView lv = ((LoadMoreListView) a.findViewById(R.id.list)).getRefreshableView();
		for (int i = 0; i < lv.getCount(); i++) {
			View r = TestApp.shownRow(lv, i);
			if (r == null)
				continue;
			// The text search is used when text is given; otherwise the id is matched, and the
			// two-argument overload passes id 0.
			View v = text != null ? find(r, text) : r.findViewById(id);
			// Only VISIBLE matches count, and only in rows that hold a post_voice view, which is
			// how comment rows are told apart from other rows in the list.
			if (v != null && v.getVisibility() == View.VISIBLE && r.findViewById(R.id.post_voice) != null)
				return r;
		}
		return null;
	}

	static View row(Activity a, String text) {
		return row(a, text, 0);
	}

	static String web(Activity a) {
		// The HTML last passed to loadDataWithBaseURL, as Robolectric's shadow records it; a later
		// load replaces it.
		return Shadows.shadowOf((WebView) a.findViewById(R.id.article_web)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void readArticleLikeListMoreFontAndLink() throws Exception {
		ArticleForumActivity a = openArticle(true);
		assertTrue(TestApp.texts(a).contains("城南公园樱花开了"));
		String html = web(a);
		assertTrue(html.contains("城南公园的樱花这周进入盛花期") && html.contains("<img") && html.contains("建议错峰前往"));

		tap(a, R.id.lay_like_view); // seeded 8 likes
		assertEquals("9", ((TextView) a.findViewById(R.id.count_article_like)).getText().toString());
		// The server must record the like too, not only the screen.
		assertEquals("1", server("agrees/1_2001").path("agree").asText());

		tap(a, R.id.agree_layout);
		assertTrue(texts(dialog()).contains("9人赞过"));
		AdapterView<?> grid = dialog().findViewById(R.id.like_list_grid);
		grid.performItemClick(null, 1, 1); // 阿明, after the member's own avatar
		// The grid item opens that member's profile and passes the id in the userId extra.
		assertEquals("2", Shadows.shadowOf(a).getNextStartedActivity().getStringExtra("userId"));

		tap(a, R.id.header_more);
		assertTrue(texts(dialog()).contains("收藏"));
		dialog().findViewById(R.id.lay_star).performClick();
		// Pumps so the star request reaches the server before the server is queried.
		TestApp.pump(1500);
		assertEquals("1", server("stars/1_2001").path("star").asText());

		tap(a, R.id.header_font);
		dialog().findViewById(R.id.btn_fontsize_large).performClick();
		assertEquals(WebSettings.TextSize.LARGER, ((WebView) a.findViewById(R.id.article_web)).getSettings().getTextSize());
		// The choice is checked both in the WebView settings and in the local store, so it lasts
		// beyond this screen.
		assertEquals(FontSizeDialog.getFontSizeValue(2), a.zhiyueApplication.getLocalStore().getFontSize());

		// a link to another post in the text opens it; the grab post switches to its own screen
		WebView w = a.findViewById(R.id.article_web);
		// Returning true means the client handled the action link itself instead of letting the
		// WebView load it.
		assertTrue(Shadows.shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, "action://i/2006"));
		assertTrue(TestApp.follow(5000) instanceof ArticleForumActivity);
		Activity grab = TestApp.follow(5000);
		assertTrue(grab instanceof ArticleForumNewActivity);
		assertTrue(TestApp.texts(grab).contains("[抢楼] 端午抢红包"));
		assertTrue(web(grab).contains("评论区发暗号即可参与") && web(grab).contains("<img"));
	}

	/** On a tablet layout, where comments show their images. */
	@Test
	@Config(qualifiers = "w600dp-h960dp")
	public void commentsPostImageVoiceAndMenu() throws Exception {
		ArticleForumActivity a = openArticle(true);
		assertTrue(row(a, "拍得真好看，周末就去！") != null && row(a, "湖边那排最好看。") != null);

		// text with an image: the image is uploaded first, then the comment carries its key
		File img = File.createTempFile("cmt", ".png");
		Files.write(img.toPath(), new byte[] {1, 2, 3});
		a.commentBar.setImageList(Collections.singletonList(new ImageDraftImpl(img.getPath(), true)));
		// Reads the count before posting so the check below can require it to grow by exactly one.
		int count = server("articles/2001").path("stat").path("comments").asInt();
		((TextView) a.findViewById(R.id.text)).setText("带图评论" + U);
		tap(a, R.id.post_comment);
		assertTrue(row(a, "带图评论" + U) != null);
		// Filtering by article and by the run-unique text leaves only this comment; path(0) is its
		// record.
		JsonNode posted = server("comments?articleId=2001&text=带图评论" + U).path(0);
		assertEquals("1", posted.path("userId").asText());
		// it carries the member's name and the next floor, and the article counts it
		assertEquals(count + 1, server("articles/2001").path("stat").path("comments").asInt());
		String shown = texts(row(a, "带图评论" + U));
		assertTrue(shown, shown.contains("[小悦]") && shown.contains("[" + posted.path("floor").asInt() + "楼]") && posted.path("floor").asInt() > 2);
		// A 200 for img/ plus the comment's first image key shows the uploaded file is served
		// under that key.
		assertEquals(200, ((java.net.HttpURLConnection) new URL(AppTestRunner.SERVER.getUrl() + "img/"
				+ posted.path("images").path(0).asText()).openConnection()).getResponseCode());
		// its image shows in the row and a tap opens the preview
		((ViewGroup) row(a, "带图评论" + U).findViewById(R.id.post_images_grid)).getChildAt(0).performClick();
		assertTrue(texts(dialog()).contains("1/1"));
		ShadowDialog.getLatestDialog().dismiss();

		// voice: the recorded file goes up and the comment list shows a voice row
		File voice = File.createTempFile("voice" + U, ".amr");
		Files.write(voice.toPath(), new byte[] {4, 5, 6});
		// Calls the recording listener directly with a file path and 3 seconds, so no audio is
		// recorded.
		new VoicePostListener(a).onVoiceRecorded(voice.getPath(), 3);
		TestApp.pump(2000);
		// The stored audio name is expected to be "2001_" followed by the temp file's name.
		JsonNode audio = server("comments?articleId=2001&seconds=3&audio=2001_" + voice.getName()).path(0);
		assertEquals("1", audio.path("type").asText());
		assertTrue(row(a, null, R.id.post_voice) != null);

		// menu of the member's own comment: copy, reply, delete
		row(a, "带图评论" + U).performClick();
		tap(dialog(), "复制");
		ClipboardManager cb = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("带图评论" + U, cb.getPrimaryClip().getItemAt(0).getText().toString());
		row(a, "带图评论" + U).performClick();
		tap(dialog(), "回复");
		((TextView) a.findViewById(R.id.text)).setText("回复" + U);
		tap(a, R.id.post_comment);
		// The reply's parentCommentId must equal the posted comment's id.
		assertEquals(posted.path("id").asText(), server("comments?text=回复" + U).path(0).path("parentCommentId").asText());
		row(a, "带图评论" + U).performClick();
		tap(dialog(), "删除");
		assertEquals(0, server("comments?text=带图评论" + U).size());
		assertTrue(row(a, "带图评论" + U) == null);
		// someone else's comment offers report instead
		row(a, "湖边那排最好看。").performClick();
		tap(dialog(), "举报");
		assertEquals("3002", Shadows.shadowOf(a).getNextStartedActivity().getStringExtra("inform_id"));
	}

	@Test
	public void topicPageShowsHeadAndPosts() {
		Activity home = TestApp.startHome();
		new NavigationHandlerImpl(home, null)
				.openClip(ZhiyueApplication.getInstance().getModel().getAppClips().getClip("1007"), true);
		Activity topic = TestApp.follow(5000);
		assertTrue(topic instanceof TopicMainActivity);
		String texts = TestApp.texts(topic);
		assertTrue(texts, texts.contains("#周末去哪儿#") && texts.contains("#樱花季#"));
		ListView lv = ((LoadMoreListView) topic.findViewById(R.id.lmlv_atm)).getRefreshableView();
		StringBuilder posts = new StringBuilder();
		// Rows are built straight from the adapter, so posts off screen are checked too.
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			posts.append(texts(lv.getAdapter().getView(i, null, lv)));
		assertTrue(posts.toString(), posts.toString().contains("城南公园樱花开了"));
	}

	@Test
	public void grabWinDialogAndLikeCancel() throws Exception {
		ArticleForumActivity a = openArticle(true);
		WebView w = a.findViewById(R.id.article_web);
		// The return value is not checked here; readArticleLikeListMoreFontAndLink covers it.
		Shadows.shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, "action://i/2006");
		TestApp.follow(5000);
		// As in the first test, the first follow is another ArticleForumActivity and the second is
		// the grab screen.
		ArticleForumNewActivity grab = (ArticleForumNewActivity) TestApp.follow(5000);
		// the code words are filled in; the grab button sends them
		assertEquals("端午安康", ((TextView) grab.findViewById(R.id.text)).getText().toString());
		tap(grab, R.id.post_comment_grab);
		String win = texts(dialog());
		assertTrue(win, win.contains("恭喜你抢到红包") && win.contains("5.2") && win.contains("分享领取"));
		// The code words sent by the grab button are stored as member 1's comment on article 2006.
		assertEquals("端午安康", server("comments?articleId=2006&userId=1").path(0).path("text").asText());

		// the member's own winner row: liked (3); tapping cancels the like
		TextView like = grab.findViewById(R.id.btn_like_user_second);
		assertEquals("赞(3)", like.getText().toString());
		like.performClick();
		TestApp.pump(1500);
		assertEquals("赞(2)", like.getText().toString());
		// After the cancel, the server's like record for floor 1 must have likeType 0.
		assertEquals("0", server("likes?joinId=2006&floorId=1").path(0).path("likeType").asText());
	}
}

/*
 * Drives the posting screens end to end under AppTestRunner. A member signs in through the login
 * screen and fills the article editor or a second-hand form. The test then checks drafts in
 * DraftCache or the draft service, the upload notification, and the records the test server
 * answers. Helpers answer album requests with a freshly written PNG, fill the price dialog, find
 * and tap views by their text, and read JSON from the server. Each test signs in itself and
 * signOut runs after each one. Titles carry System.nanoTime so each server query matches exactly
 * one record.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestRunner;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestApp;
import com.dormevio.zhiyue.android.UiDriver;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.draft.ArticlePostDraft;
import com.dormevio.zhiyue.android.model.meta.draft.Draft;
import com.dormevio.zhiyue.android.model.meta.draft.SecondHandTougaoDraft;
import com.dormevio.zhiyue.android.model.meta.draft.TougaoDraft;
import com.dormevio.zhiyue.android.model.meta.draft.UploadStat;
import com.dormevio.zhiyue.android.store.cache.DraftCache;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;

/** Posting an article (draft per clip, preview, upload) and second-hand offers and wants. */
@RunWith(AppTestRunner.class)
public class PostJobsTest {

	@Test
	public void memberPostsArticleKeptAsDraftThenPreviewedAndUploaded() throws Exception {
		Activity home = TestApp.startHome();
		signIn(home);
		home.findViewById(R.id.btn_header_post).performClick();
		// Drafts from this editor are later found under clip 1002.
		TougaoAutoSaveActivity editor = (TougaoAutoSaveActivity) TestApp.follow(3000);
		String title = "春游" + System.nanoTime();
		editor.titleView.setText(title);
		editor.contentView.setText("湖边的柳树发芽了");
		pick(editor, editor.findViewById(R.id.rl_lpeb_album));
		editor.findViewById(R.id.text_insert_contact).performClick();
		// The contact request is peeked, not taken, so its intent can still be answered after the
		// contact screen closes.
		ShadowActivity.IntentForResult ask = shadowOf(editor).peekNextStartedActivityForResult();
		Activity contact = TestApp.follow(2000);
		String name = ((TextView) contact.findViewById(R.id.text_name)).getText().toString();
		assertFalse(name.isEmpty());
		contact.findViewById(R.id.btn_header_right).performClick();
		// The contact screen's result is relayed to the editor by hand through receiveResult.
		shadowOf(editor).receiveResult(ask.intent, shadowOf(contact).getResultCode(), shadowOf(contact).getResultIntent());
		editor.findViewById(R.id.rl_lpeb_link).performClick();
		Dialog link = ShadowDialog.getLatestDialog();
		((EditText) link.findViewById(R.id.input)).setText("http://example.com/spring");
		link.findViewById(R.id.btn_ok).performClick();
		TestApp.pump(1000);

		// kept on leaving, the clip's draft is there again when the screen reopens
		editor.onBackPressed();
		// OK in the leave dialog keeps the draft, and the editor then finishes.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		assertTrue(editor.isFinishing());
		// Reopening from home restores the title, the one picked image and the contact from the
		// clip's draft.
		home.findViewById(R.id.btn_header_post).performClick();
		editor = (TougaoAutoSaveActivity) TestApp.follow(3000);
		assertEquals(title, editor.titleView.getText().toString());
		assertEquals(1, editor.imageSelector.getImageInfos().size());
		assertEquals(name, editor.contactNameView.getText().toString());

		// Publish opens the preview, which uploads; the checks below find the server's record by
		// its unique title.
		editor.findViewById(R.id.btn_header_right_0).performClick();
		TougaoPreviewActivity preview = (TougaoPreviewActivity) TestApp.follow(3000);
		assertTrue(TestApp.texts(preview).contains("[" + title + "][湖边的柳树发芽了]"));
		JsonNode post = first("articles?title=" + URLEncoder.encode(title, "UTF-8"));
		assertEquals("1002", post.path("clipId").asText());
		assertEquals("1", post.path("userId").asText());
		assertEquals("1", post.path("hasContact").asText());
		assertEquals("http://example.com/spring", post.path("link").asText());
		String image = post.path("imageId").asText();
		// The image id is embedded in the content as an image marker after the text, followed by a
		// newline.
		assertEquals("湖边的柳树发芽了[image=" + image + "]\n", post.path("content").asText());
		// The uploaded image itself is readable from the server under img/.
		assertTrue(read("img/" + image).length() > 0);
		assertEquals(post.path("id").asText(), preview.articleId);
		assertEquals("发送成功", preview.uploadText.getText().toString());
		assertEquals("投稿发布成功", notificationTitle(preview));
		// A successful upload removes the clip's draft for user 1.
		assertFalse(new DraftCache(preview, "1").has("1002"));
	}

	@Test
	public void memberPostsSecondHandWant() throws Exception {
		Activity home = TestApp.startHome();
		// Switching home to the second-hand tab makes the post button open the second-hand form.
		tap(home, "二手");
		signIn(home);
		home.findViewById(R.id.btn_header_post).performClick();
		SecondHandTougaoActivity form = (SecondHandTougaoActivity) TestApp.follow(3000);
		// an offer from the 出售 tab first: a sale, without the want's type
		SecondHandWantTougaoFragment sale = (SecondHandWantTougaoFragment) form.fragment;
		String offer = "出售书架" + System.nanoTime();
		sale.titleEdit.setText(offer);
		sale.descEdit.setText("九成新书架");
		form.findViewById(R.id.btn_fshtw_save).performClick();
		TestApp.pump(2000);
		JsonNode o = first("secondHands?title=" + URLEncoder.encode(offer, "UTF-8"));
		// The sale is posted with tradeType 0 and no typeId field at all.
		assertEquals("0", o.path("tradeType").asText());
		assertFalse(o.has("typeId"));
		home.findViewById(R.id.btn_header_post).performClick();
		form = (SecondHandTougaoActivity) TestApp.follow(3000);
		// Tapping the want tab replaces form.fragment, so the fragment is read again below.
		tap(form, "求购");
		SecondHandWantTougaoFragment want = (SecondHandWantTougaoFragment) form.fragment;
		String title = "求购书架" + System.nanoTime();
		want.titleEdit.setText(title);
		want.descEdit.setText("想要一个书架");
		price(form.findViewById(R.id.ll_fshtw_price), "88");
		// The want's price label appends 元起 to the entered amount.
		assertEquals("88元起", want.priceText.getText().toString());
		form.findViewById(R.id.btn_fshtw_save).performClick();
		TestApp.pump(2000);

		assertTrue(form.isFinishing());
		// The form finishes with tradeType 1 in its result intent, and the record is filed under
		// clip 1003.
		assertEquals(1, shadowOf(form).getResultIntent().getIntExtra("tradeType", -1));
		JsonNode post = first("secondHands?title=" + URLEncoder.encode(title, "UTF-8"));
		assertEquals("想要一个书架", post.path("content").asText());
		assertEquals("1003", post.path("clipId").asText());
		assertEquals("1", post.path("tradeType").asText());
		assertEquals("88", post.path("salePrice").asText());
		assertEquals("1", post.path("userId").asText());
	}

	/** Each clip keeps its own draft as it is written; leaving without keeping drops only that clip's. */
	@Test
	public void draftIsKeptPerClip() throws Exception {
		Activity home = TestApp.startHome();
		signIn(home);
		home.findViewById(R.id.btn_header_post).performClick();
		TougaoAutoSaveActivity news = (TougaoAutoSaveActivity) TestApp.follow(3000);
		news.titleView.setText("头条草稿");
		// A second editor for clip 1005 opens while the 1002 editor is still open, to show that
		// the two drafts do not mix.
		TougaoEditor.open(home, new TougaoDraft(System.currentTimeMillis(), "", UploadStat.UN_PROCESS, "", "20001", null), "1005", "");
		TougaoAutoSaveActivity community = (TougaoAutoSaveActivity) TestApp.follow(3000);
		assertEquals("", community.titleView.getText().toString());
		community.contentView.setText("社区草稿");
		// Text reaches the draft as it is typed, without leaving the screen, so 1002 holds only a
		// title and 1005 only content.
		DraftCache drafts = new DraftCache(home, "1");
		assertEquals("头条草稿", drafts.getDraft("1002").title);
		assertEquals(null, drafts.getDraft("1002").content);
		assertEquals("社区草稿", drafts.getDraft("1005").content);

		community.onBackPressed();
		// Cancel in the leave dialog drops this clip's draft and leaves 1002's untouched.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
		assertFalse(drafts.has("1005"));
		assertEquals("头条草稿", drafts.getDraft("1002").title);

		// a community post published as an article keeps its edited title when kept as a draft
		long time = System.currentTimeMillis();
		AdminLauncher.startArticlePublish(home, new ArticlePostDraft(time, "帖子正文", null, "", "3001", null, UploadStat.UN_PROCESS));
		// The publish screen is built with Robolectric from the intent UiDriver.started() gives,
		// then set up.
		ActivityController<PublishActivity> screen = Robolectric.buildActivity(PublishActivity.class, UiDriver.started()).setup();
		PublishActivity publish = screen.get();
		publish.titleEdit.setText("帖子标题");
		publish.onBackPressed();
		// Keeping the draft stores it in the draft service under its post time, with the title
		// typed on this screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		String kept = null;
		for (Draft d : ((ZhiyueApplication) home.getApplication()).getDraftService().getDrafts())
			if (d.getPostTime() == time)
				kept = ((ArticlePostDraft) d).getTitle();
		assertEquals("帖子标题", kept);
		screen.destroy(); // the closed screen stops its location updates
	}

	/** A failed send: the preview offers to send again, the reopened editor to edit or to discard the draft. */
	@Test
	public void failedSendOffersRetryEditAndDiscard() throws Exception {
		Activity home = TestApp.startHome();
		signIn(home);
		home.findViewById(R.id.btn_header_post).performClick();
		TougaoAutoSaveActivity editor = (TougaoAutoSaveActivity) TestApp.follow(3000);
		String title = "失败" + System.nanoTime();
		editor.titleView.setText(title);
		editor.contentView.setText("图片丢了");
		// pick returns the PNG it wrote, but the editor holds a different file. That file's path
		// is read back and the file deleted, so the upload fails.
		File picture = pick(editor, editor.findViewById(R.id.rl_lpeb_album));
		File copy = new File(editor.imageSelector.getImageInfos().get(0).getPath());
		assertTrue(copy.delete());
		DraftCache drafts = new DraftCache(editor, "1");

		editor.findViewById(R.id.btn_header_right_0).performClick();
		TougaoPreviewActivity preview = (TougaoPreviewActivity) TestApp.follow(3000);
		assertEquals(View.VISIBLE, preview.uploadFailedText.getVisibility());
		assertEquals("投稿上传失败", notificationTitle(preview));
		// The failure is recorded on the clip's draft, and no record reaches the server.
		assertEquals(UploadStat.UPLOAD_FAILED.toString(), drafts.getDraft("1002").uploadStat);
		assertEquals(0, data("articles?title=" + URLEncoder.encode(title, "UTF-8")).size());

		home.findViewById(R.id.btn_header_post).performClick();
		editor = (TougaoAutoSaveActivity) TestApp.follow(3000);
		// Reopening with a failed draft asks first. OK goes on editing, restoring the title and
		// clearing the failed status.
		Dialog failed = ShadowDialog.getLatestDialog();
		assertEquals("发送失败", ((TextView) failed.findViewById(R.id.text)).getText().toString());
		failed.findViewById(R.id.btn_ok).performClick();
		assertEquals(title, editor.titleView.getText().toString());
		assertEquals(null, drafts.getDraft("1002").uploadStat);

		editor.findViewById(R.id.btn_header_right_0).performClick();
		preview = (TougaoPreviewActivity) TestApp.follow(3000);
		// The second publish leaves a preview to retry from. Cancel in the reopened editor's
		// dialog then discards the draft.
		home.findViewById(R.id.btn_header_post).performClick();
		TestApp.follow(3000);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
		assertFalse(drafts.has("1002"));

		// With the deleted file restored, the retry from the preview succeeds even though the
		// draft is gone.
		Files.copy(picture.toPath(), copy.toPath());
		preview.uploadFailedText.performClick();
		TestApp.pump(1500);
		assertEquals(title, first("articles?title=" + URLEncoder.encode(title, "UTF-8")).path("title").asText());
		assertEquals("投稿发布成功", notificationTitle(preview));
	}

	/** Prices: the dialog wants more than 0; an offer at most 9999999 and not above the original price; a want at most 99999999.99. */
	@Test
	public void priceRules() throws Exception {
		Activity home = TestApp.startHome();
		signIn(home);
		// Editing a draft with trade type 0 opens the sale form.
		TougaoLauncher.startSecondHandEdit(home, new SecondHandTougaoDraft(System.currentTimeMillis(), "",
				UploadStat.UN_PROCESS, "1003", 0, "20001"), 24);
		SecondHandSaleTougaoActivity sale = (SecondHandSaleTougaoActivity) TestApp.follow(3000);
		String title = "台灯" + System.nanoTime();
		sale.titleEdit.setText(title);
		sale.descEdit.setText("九成新台灯");
		sale.sortView.performClick();
		// The sort list is shown in a popup window, and its first item is chosen; the server later
		// shows it as typeId sht1.
		ListView sorts = (ListView) shadowOf(sale.getApplication()).getLatestPopupWindow().getContentView();
		sorts.performItemClick(null, 0, 0);
		// The first image cell opens a chooser list, so pick answers through the list's first
		// item.
		sale.imageGridView.performItemClick(null, 0, 0);
		pick(sale, null);

		// 0 is refused with a toast, and the dialog is dismissed by hand before the next entry.
		price(sale.findViewById(R.id.ll_shstg_price), "0");
		assertEquals(sale.getString(R.string.order_price_failed), ShadowToast.getTextOfLatestToast());
		ShadowDialog.getLatestDialog().dismiss();
		// Above 9999999 the price is refused and the field stays empty.
		price(sale.findViewById(R.id.ll_shstg_price), "12000000");
		assertEquals("输入价格应在0~9999999之间", ShadowToast.getTextOfLatestToast());
		assertEquals("", sale.priceView.getText().toString());
		price(sale.findViewById(R.id.ll_shstg_price), "120");
		// A sale price of 120 over an original price of 100 fails validation.
		price(sale.findViewById(R.id.ll_shstg_origin_price), "100");
		assertFalse(sale.validateInput());
		assertEquals("卖价不能超过原价", ShadowToast.getTextOfLatestToast());
		// Switching to free makes the same input valid, with the sale price set to 0.00.
		sale.switchToFree();
		assertTrue(sale.validateInput());
		assertEquals("0.00", sale.draft.getSalePrice());
		sale.switchToSale();
		// Three decimals are cut to two, so the server gets 80.45.
		price(sale.findViewById(R.id.ll_shstg_price), "80.456");
		// signed out, publishing asks to sign in; back without signing in, publish can be tapped again
		signOut();
		// Publishing while signed out opens the login screen for a result, and backing out must
		// leave the publish button usable.
		View publish = sale.findViewById(R.id.btn_header_right_0);
		publish.performClick();
		ShadowActivity.IntentForResult ask = shadowOf(sale).peekNextStartedActivityForResult();
		Activity login = TestApp.follow(2000);
		assertTrue(login instanceof VipLoginActivity);
		login.onBackPressed();
		shadowOf(sale).receiveResult(ask.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		assertTrue(publish.isClickable());
		signIn(home);
		// After signing in, the same button publishes and the form finishes.
		publish.performClick();
		TestApp.pump(2000);
		assertTrue(sale.isFinishing());
		JsonNode post = first("secondHands?title=" + URLEncoder.encode(title, "UTF-8"));
		assertEquals("80.45", post.path("salePrice").asText());
		assertEquals("100", post.path("oldPrice").asText());
		assertEquals("0", post.path("tradeType").asText());
		assertEquals("sht1", post.path("typeId").asText());
		assertTrue(post.path("content").asText().startsWith("九成新台灯[image="));

		// Publishing with trade type 1 opens the want form, whose upper limit is 99999999.99.
		TougaoLauncher.startSecondHandPublish(home, new SecondHandTougaoDraft(System.currentTimeMillis(), "",
				UploadStat.UN_PROCESS, "1003", 1, "20001"), 24);
		SecondHandTougaoActivity form = (SecondHandTougaoActivity) TestApp.follow(3000);
		price(form.findViewById(R.id.ll_fshtw_price), "100000000");
		assertEquals("输入价格应在0~99999999.99之间", ShadowToast.getTextOfLatestToast());
		assertEquals("", ((SecondHandWantTougaoFragment) form.fragment).priceText.getText().toString());
	}

	/** Signs in as the seeded member on the app's login screen (whatever an earlier test left). */
	static void signIn(Activity home) {
		VipLoginActivity.startForResult(home, 9999);
		// The seeded member's credentials are typed into the login form, and sign-in has time to
		// finish before returning.
		Activity login = TestApp.follow(2000);
		((EditText) login.findViewById(R.id.username)).setText("13800000000");
		((EditText) login.findViewById(R.id.password)).setText("123456");
		login.findViewById(R.id.btn_login_in_fragment).performClick();
		TestApp.pump(2000);
	}

	/**
	 * Runs after every test, and priceRules also calls it midway, so the next test starts signed
	 * out.
	 */
	@After
	public void signOut() throws Exception {
		ZhiyueApplication.getInstance().getModel().logout(null, false, false);
	}

	/** Taps the album button (or, when null, picks "from the album" in the list shown) and answers with a new picture. */
	static File pick(Activity a, View album) throws Exception {
		// With no album view, item 0 of the latest alert dialog's list is clicked instead.
		if (album != null)
			album.performClick();
		else
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// The unique name keeps pictures from repeated calls apart in the cache folder.
		File f = new File(a.getCacheDir(), "p" + System.nanoTime() + ".png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Unlike peek, get takes the pending request off the queue, so later lookups see newer
		// requests.
		ShadowActivity.IntentForResult ask = shadowOf(a).getNextStartedActivityForResult();
		// Answers the album request with RESULT_OK and the file's URI as data.
		shadowOf(a).receiveResult(ask.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
		return f;
	}

	/** Opens the price dialog, types the price and confirms it. */
	static void price(View opener, String value) {
		opener.performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.price)).setText(value);
		// Callers check the toast or the price field after this click.
		d.findViewById(R.id.text_ok).performClick();
	}

	static void tap(Activity a, String text) {
		// The matching text view may not be clickable itself, so the walk goes up to the nearest
		// clickable ancestor.
		View v = find(a.getWindow().getDecorView(), text);
		while (!v.isClickable())
			v = (View) v.getParent();
		v.performClick();
		TestApp.pump(1000);
	}

	static View find(View v, String text) {
		// Depth-first search in child order for a shown TextView whose text equals the given one;
		// it returns the first match or null.
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown())
			return v;
		// The instanceof test in the loop condition ends the loop at once for a view that is not a
		// group.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), text);
			if (f != null)
				return f;
		}
		return null;
	}

	static String notificationTitle(Context c) {
		// Reads the upload notification posted under the preview's tag and id, whose title tells
		// success from failure.
		NotificationManager nm = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(shadowOf(nm).getNotification(TougaoPreviewActivity.UPLOADER_TAG,
				TougaoPreviewActivity.UPLOADER_NOTIFICATION_ID)).getContentTitle().toString();
	}

	static String read(String path) throws Exception {
		// Reads the whole body from the test server as UTF-8.
		try (InputStream in = new URL(AppTestRunner.SERVER.getUrl() + path).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	static JsonNode data(String path) throws Exception {
		// Server answers wrap their records in a data field. A missing field gives Jackson's
		// missing node, whose size is 0.
		return new ObjectMapper().readTree(read(path)).path("data");
	}

	/** The one record the server answers for the path. */
	static JsonNode first(String path) throws Exception {
		JsonNode data = data(path);
		// Fails unless exactly one record matches, which is why titles carry System.nanoTime.
		assertEquals(path, 1, data.size());
		return data.get(0);
	}
}

/*
 * Checks community rules directly, mostly without walking through the UI. It covers how each share
 * content type builds its message, header, type and image, and which options a post's more menu
 * offers to a guest, to the author, or on a headline. It also covers how the list controller
 * reuses a list kept in the model, reports a failed load and records a canceled share. Dialogs are
 * read with CommunityJobsTest's dialog and texts helpers, so only visible text counts.
 */
package com.dormevio.zhiyue.android.view.activity.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dormevio.zhiyue.android.AppTestRunner;
import com.dormevio.zhiyue.android.TestApp;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.cache.ContribFilter;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.CacheSource;
import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom.ArticleType;
import com.dormevio.zhiyue.android.model.meta.contrib.ContribList;
import com.dormevio.zhiyue.android.utils.share.ShareSnsItem;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.task.ContribLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(AppTestRunner.class)
public class CommunityRulesTest {
	/** Each kind of share content: its message, header, link, text and picture. */
	@Test
	public void shareContentKinds() {
		List<ImageInfo> images = ShareContent2.singleImageList("a1.png");
		ShareContent2 article = new ArticleShareContent("樱花", "2001", "摘要", 0, "zhiyue.example/a/2001", images, "知悦", "描述", "");
		assertEquals("http://zhiyue.example/a/2001 来自知悦", article.getShareMessage());
		// The header is the title followed by the bracketed share-from-app tag.
		assertEquals("樱花【分享自知悦】", article.getShareHeader());
		assertEquals("1 2001 描述", article.getShareType() + " " + article.getChannel() + " " + article.getDescriptionText());
		assertEquals("短信正文", new ArticleShareContent("樱花", "2001", "摘要", 0, null, images, "知悦", "", "短信正文").getShareMessage());
		assertEquals("", new ArticleShareContent("樱花", "2001", "摘要", 0, null, images, "知悦", "", "").getShareMessage());

		// The text here is 21 characters. With an empty title, the header keeps its first 19
		// characters plus "..." before the share tag, while the message keeps all 21.
		ShareContent2 text = new TextShareContent("", "2001", "一二三四五六七八九十一二三四五六七八九十一", 0, null, null, "知悦", "描述", "");
		assertEquals("一二三四五六七八九十一二三四五六七八九...【分享自知悦】", text.getShareHeader());
		assertEquals("一二三四五六七八九十一二三四五六七八九十一 描述 0", text.getShareMessage() + " " + text.getShareTextOrEmpty() + " " + text.getShareType());

		// SMS content reports type 7 and its article id, and uses its already complete link as it
		// is.
		ShareContent2 sms = new SmsShareContent("", "自行车", "p1", "", "来知悦看看", 0, "http://s/p1", null, null, "知悦");
		assertEquals("7 p1 http://s/p1 来自知悦", sms.getShareType() + " " + sms.getArticleId() + " " + sms.getShareMessage());
		ShareContent2 general = new GeneralShareContent("活动", "2003", "周末", 0, "s/2003", null, "知悦");
		assertEquals("99 http://s/2003 来自知悦", general.getShareType() + " " + general.getShareMessage());
		assertNull(general.buildImageSource(ZhiyueApplication.getInstance().getArticleTransform()));

		// a picture without a size is asked for at 350 x 350
		ShareContent2.ImageSource source = article.buildImageSource(ZhiyueApplication.getInstance().getArticleTransform());
		// Checked after buildImageSource, the image record holds 350 by 350, and the source's
		// remote URL still points at a1.png.
		assertEquals("350x350", images.get(0).getWidth() + "x" + images.get(0).getHeight());
		assertTrue(source.remoteUrl, source.remoteUrl.contains("a1.png"));
		// A shop name of 150 characters: the text stays within 140 characters, the name is cut off
		// with "...", and the description and link are kept whole.
		String shop = ShareContent2.shopShareText(RuntimeEnvironment.getApplication(), "知悦",
				new String(new char[150]).replace('\0', '店'), "好店", "http://s");
		assertTrue(shop.length() <= 140 && shop.endsWith("...：好店 http://s"));
	}

	/** The more menu of a post: what the viewer may do depends on who they are. */
	@Test
	public void moreMenuFollowsTheViewer() throws Exception {
		// The home serves as the dialogs' context.
		Activity home = TestApp.startHome();
		ZhiyueModel model = ZhiyueApplication.getInstance().getModel();
		// A guest viewing post 8001 by user "2" is offered editing, reporting and blocking the
		// author.
		new ArticleMoreDialog(home, model, "", "1005", null, "8001", "2", "", null, ArticleType.COMMUNITY, null, null).show();
		assertEquals("[编辑帖子][举报][屏蔽该作者]", CommunityJobsTest.texts(CommunityJobsTest.dialog()));
		// Signed in as the member, who is the author "1" of post 8002: blocking gives way to edit
		// and delete.
		model.login("13800000000", "123456", "", false, false);
		new ArticleMoreDialog(home, model, "", "1005", null, "8002", "1", "", null, ArticleType.COMMUNITY, null, null).show();
		assertEquals("[编辑帖子][举报][编辑][删除]", CommunityJobsTest.texts(CommunityJobsTest.dialog()));
		// A headline article with one picture offers more actions, reporting and downloading that
		// picture instead.
		new ArticleMoreDialog(home, model, "2001", "1002", null, "", "2", "", ShareContent2.singleImageList("a1.png"), 0,
				ArticleType.HEADLINE, null, null).show();
		assertEquals("[更多操作][举报][下载该图片]", CommunityJobsTest.texts(CommunityJobsTest.dialog()));
	}

	/** The list keeps a type's list for the menu, shows load errors without losing it, and records share results. */
	@Test
	public void keptListsFooterErrorsAndShareResults() throws Exception {
		TestApp.startHome();
		// Starts the community screen directly from an intent carrying its params, without going
		// through the home's entry.
		Activity c = TestApp.launch(new Intent(RuntimeEnvironment.getApplication(), CommunityActivity.class).putExtra(
				CommunityActivity.EXTRA_PARAMS, new CommunityActivity.CommunityParams("社区", true, true, false, null, ContribFilter.Scope.ALL, false)));
		CommunityPage page = ((CommunityActivity) c).page;
		ContribListController list = page.listController;
		LoadMoreListView view = list.listView;

		// A list placed in the model for the liked type is shown as that very instance when the
		// type is picked; it has no rows, so the empty view is visible.
		ContribList kept = new ContribList();
		page.pageContext.getModel().getContribManagers().setContribList(ContribFilter.Type.MYLIKE, kept);
		CommunityJobsTest.pick(c, "我喜欢的");
		assertSame(kept, list.adapter.list);
		assertEquals(View.VISIBLE, view.emptyLayout.emptyView.getVisibility());

		// A remote load that ended in an exception shows the exception's message as a toast and
		// leaves the kept list in place.
		ContribLoader.Result failed = new ContribLoader.Result();
		failed.e = new Exception("网络不通");
		list.new ContribLoadCallback(true).onLoaded(CacheSource.REMOTE, failed);
		assertEquals("网络不通", ShadowToast.getTextOfLatestToast());
		assertSame(kept, list.adapter.list);

		// With share content set, a canceled result for the timeline request records the share
		// item for 2003 with state -2.
		list.shareContent = new GeneralShareContent("活动", "2003", "周末", 0, "s/2003", null, "知悦");
		((CommunityActivity) c).onActivityResult(CommunityPage.REQUEST_SHARE_TIMELINE, Activity.RESULT_CANCELED, null);
		ShareSnsItem item = ZhiyueApplication.getInstance().getModel().getShareSNSManager().getShareItem("2003", "4");
		assertEquals("-2", item.getState());
	}
}

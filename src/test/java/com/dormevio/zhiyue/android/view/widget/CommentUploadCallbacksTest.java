/*
 * Drives the home's InputController against article 2002: a text comment, then a voice file. After
 * each post the test pumps the looper and queries the server's stored comments. The U suffix makes
 * the text unique, so the query finds this comment and no other.
 */
package com.dormevio.zhiyue.android.view.widget;

import static com.dormevio.zhiyue.android.view.activity.article.ArticleJobsTest.U;
import static com.dormevio.zhiyue.android.view.activity.article.ArticleJobsTest.server;
import static org.junit.Assert.assertEquals;

import com.dormevio.zhiyue.android.AppTestRunner;
import com.dormevio.zhiyue.android.TestApp;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The comment bar's upload callbacks (text with images, voice) post to the comment target. */
@RunWith(AppTestRunner.class)
public class CommentUploadCallbacksTest {
	@Test
	public void textAndVoiceGoToTheTargetArticle() throws Exception {
		FixNavActivity home = (FixNavActivity) TestApp.startHome();
		// The posts are made as the signed-in member.
		ZhiyueApplication.getInstance().getModel().login("13800000000", "123456", "", false, false);
		InputController input = home.inputController;
		// Both comment posts below go to this target, article 2002.
		input.setCommentTarget("2002", "2002", null, "article");
		input.setText("首页评论" + U);
		input.postComment();
		// 1.5 s of looper time covers the upload and its answer.
		TestApp.pump(1500);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		// The first stored comment with this text must name article 2002.
		assertEquals("2002", server("comments?text=首页评论" + U).path(0).path("articleId").asText());

		File voice = File.createTempFile("bar" + U, ".amr");
		// Two arbitrary bytes; the test checks only what the server records.
		Files.write(voice.toPath(), new byte[] {7, 8});
		input.postAudio(voice.getPath(), 4, "");
		TestApp.pump(1500);
		// The audio is stored as the article id, an underscore and the file name, with type "1".
		assertEquals("1", server("comments?articleId=2002&audio=2002_" + voice.getName()).path(0).path("type").asText());
	}
}

/*
 * Checks that drafts saved through the application's DraftManager are read back by a freshly built
 * DraftManager on the same model. It also checks how a draft's upload status decides whether the
 * draft stays in the store and whether it counts as failed.
 */
package com.dormevio.zhiyue.android.service.draft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dormevio.zhiyue.android.AppTestRunner;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.draft.Draft;
import com.dormevio.zhiyue.android.model.meta.draft.ImageDraftImpl;
import com.dormevio.zhiyue.android.model.meta.draft.PostDraft;
import com.dormevio.zhiyue.android.model.meta.draft.TougaoDraft;
import com.dormevio.zhiyue.android.model.meta.draft.UploadStat;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;

/** Drafts are kept on the device: a new DraftManager (as after a restart) reads them back. */
@RunWith(AppTestRunner.class)
public class DraftManagerTest {

	/**
	 * Returns the one draft of exactly class c (a subclass does not match) with the given post
	 * time, or null. A second match fails the test, which is how the test shows that saving again
	 * replaced the entry instead of adding one.
	 */
	static Draft find(DraftManager dm, Class<?> c, long postTime) {
		Draft found = null;
		for (Draft d : dm.getDrafts())
			if (d.getClass() == c && d.getPostTime() == postTime) {
				assertNull("one draft per post time", found);
				found = d;
			}
		return found;
	}

	@Test
	public void draftSurvivesANewInstanceUntilSent() {
		ZhiyueModel model = ZhiyueApplication.getInstance().getModel();
		DraftManager dm = ZhiyueApplication.getInstance().getDraftService();
		long t = System.currentTimeMillis();
		TougaoDraft d = new TougaoDraft(t, "正文", UploadStat.UN_PROCESS, "1002", "20000", null);
		d.setTitle("标题");
		d.setImages(Arrays.asList(new ImageDraftImpl("/sdcard/a.jpg", 90, true, 800, 600)));
		dm.saveDraft(d);
		// This PostDraft has the same post time as the TougaoDraft, yet both are found later, so
		// the class and the post time together tell drafts apart.
		dm.saveDraft(new PostDraft(t, "帖子", "帖子正文", null, UploadStat.UN_PROCESS, null));
		d.setPostText("改过的正文");
		dm.saveDraft(d); // same post time: replaces

		DraftManager after = new DraftManager(model);
		TougaoDraft back = (TougaoDraft) find(after, TougaoDraft.class, t);
		assertEquals("标题", back.getTitle());
		assertEquals("改过的正文", back.getPostText());
		assertEquals("1002", back.getTarget());
		assertEquals("20000", back.getEntry());
		ImageDraftImpl img = back.getImages().get(0);
		assertEquals("/sdcard/a.jpg", img.getPath());
		assertTrue(img.isLocal());
		assertEquals(90, img.getRotate());
		assertEquals("帖子", ((PostDraft) find(after, PostDraft.class, t)).getTitle());

		// a failed upload stays in the draft box, counted as failed; a sent one is gone
		int failed = after.getFailedCount();
		// Status changes go through the original manager, and each new DraftManager then reads
		// what that manager stored.
		dm.updateStat(d, UploadStat.UPLOAD_FAILED);
		after = new DraftManager(model);
		assertEquals(failed + 1, after.getFailedCount());
		assertEquals(UploadStat.UPLOAD_FAILED, find(after, TougaoDraft.class, t).getUploadStat());
		// Success removes the draft, so the failed count drops back to its value from before the
		// failure.
		dm.updateStat(d, UploadStat.UPLOAD_SUCCESS);
		after = new DraftManager(model);
		assertNull(find(after, TougaoDraft.class, t));
		assertEquals(failed, after.getFailedCount());
	}
}

package com.dormevio.zhiyue.android.view.activity.main;

import android.app.Activity;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.draft.ArticleDraft;
import com.dormevio.zhiyue.android.model.meta.draft.Draft;
import com.dormevio.zhiyue.android.model.meta.draft.DraftType;
import com.dormevio.zhiyue.android.model.meta.draft.PostDraft;
import com.dormevio.zhiyue.android.model.meta.draft.SecondHandTougaoDraft;
import com.dormevio.zhiyue.android.model.meta.draft.TougaoDraft;
import com.dormevio.zhiyue.android.model.meta.draft.UploadStat;
import com.dormevio.zhiyue.android.view.activity.admin.DraftEditLauncher;
import com.dormevio.zhiyue.android.view.activity.admin.TougaoEditor;
import com.dormevio.zhiyue.android.view.activity.admin.TougaoLauncher;
import com.dormevio.zhiyue.android.view.activity.draft.PostDraftLauncher;

import java.util.List;

/**
 * Opens the draft the home screen was started for (a failed upload): the newest unsent draft of
 * the given draft type comes up in its editor, where it can be sent again.
 */
class DraftOpenRunnable implements Runnable {

	final DraftLauncher launcher;

	DraftOpenRunnable(DraftLauncher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void run() {
		Activity activity = launcher.activity;
		ZhiyueApplication app = (ZhiyueApplication) activity.getApplication();
		try {
			List<Draft> drafts = app.getModel().getDraftHistory(DraftType.valueOf(launcher.draftMeta.getDraft()));
			Draft draft = null;
			for (Draft d : drafts)
				if (d.getUploadStat() != UploadStat.UPLOAD_SUCCESS
						&& (draft == null || d.getPostTime() > draft.getPostTime()))
					draft = d;
			if (draft instanceof SecondHandTougaoDraft)
				TougaoLauncher.startSecondHandEdit(activity, (SecondHandTougaoDraft) draft, 24);
			else if (draft instanceof TougaoDraft)
				TougaoEditor.open(activity, (TougaoDraft) draft, ((TougaoDraft) draft).getTarget(), "");
			else if (draft instanceof ArticleDraft)
				DraftEditLauncher.startDraftEdit(activity, (ArticleDraft) draft);
			else if (draft instanceof PostDraft)
				PostDraftLauncher.start(activity, app, (PostDraft) draft);
		} catch (Exception e) {
			// an unknown draft type or an editor that cannot open leaves the home screen as it is
		}
		launcher.launchWithDraft();
	}
}

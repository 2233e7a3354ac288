package com.dormevio.zhiyue.android.service.draft;

import android.app.NotificationManager;
import android.content.Context;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.draft.Draft;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends drafts in the background, one at a time and in the order submitted. The draft is saved
 * first, so it is kept if the upload fails or the app stops.
 */
public class DraftUploadService {

	private static final ExecutorService executor = Executors.newSingleThreadExecutor();

	public static void submit(Context context, Draft draft, boolean showToast) {
		ZhiyueApplication app = (ZhiyueApplication) context.getApplicationContext();
		DraftManager manager = app.getDraftService();
		manager.saveDraft(draft);
		final UploadTask task = new DraftUploadTask(app.getModel(), draft, app, manager,
				(NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE), showToast,
				app.getCacheStore());
		executor.execute(new Runnable() {
			@Override
			public void run() {
				task.execute();
			}
		});
	}
}

/*
 * Refills the barrage surface when it runs out: the listener reloads only while barrage is enabled
 * and the article is known. load fetches the grab barrage for the article's item id on an
 * AsyncTask, then hands the result to showBarrage on the UI thread unless the activity is
 * finishing.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.os.AsyncTask;
import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.model.meta.grab.GrabBarrageMeta;
import com.dormevio.zhiyue.android.view.widget.ZenClockSurface;

/**
 * 弹幕播完一轮：重新取弹幕接着放
 */
class BarrageDataUpdateListener implements ZenClockSurface.DataUpdateListener {
	final ArticleForumNewActivity activity;

	BarrageDataUpdateListener(ArticleForumNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDataUpdate() {
		if (activity.barrageEnabled && activity.article != null) {
			load(activity);
		}
	}

	/** 取抢楼帖的弹幕并显示 */
	static void load(final ArticleForumNewActivity activity) {
		// Read on the calling thread before the task starts.
		final String itemId = activity.article.getItemId();
		new AsyncTask<Void, Void, GrabBarrageMeta>() {
			@Override
			protected GrabBarrageMeta doInBackground(Void... params) {
				try {
					return ZhiyueApi.getInstance().getGrabBarrageData(itemId);
				} catch (Exception e) {
					// Any failure reaches showBarrage as null.
					return null;
				}
			}

			@Override
			protected void onPostExecute(GrabBarrageMeta meta) {
				if (!activity.isFinishing()) {
					activity.showBarrage(meta);
				}
			}
		}.execute();
	}
}

/*
 * Reads a per-member boolean setting off the main thread and stores it in the model.
 * doInBackground looks up KEY for the current user id with false as the default. onPostExecute, on
 * the UI thread, writes the result into the model's reverse manager field myArticleReverse.
 */
package com.dormevio.zhiyue.android.view.activity.main;

import android.os.AsyncTask;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;

/**
 * Reads whether the member's own articles are listed oldest first (a setting kept per member)
 * into the model.
 */
class MyArticleReverseTask extends AsyncTask<Void, Void, Boolean> {

	static final String KEY = "my_article_reverse";
	final MainController controller;

	MyArticleReverseTask(MainController controller) {
		this.controller = controller;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		ZhiyueApplication app = (ZhiyueApplication) controller.getApplication();
		// A member with no stored value gets false.
		return app.getUserSettings().getSettingValue(app.getModel().getUserId(), KEY, false);
	}

	@Override
	protected void onPostExecute(Boolean reverse) {
		ZhiyueModel model = ((ZhiyueApplication) controller.getApplication()).getModel();
		model.getMyArticleReverseManager().myArticleReverse = reverse;
	}
}

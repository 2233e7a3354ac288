package com.dormevio.zhiyue.android.view.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;

/**
 * Screen that needs the app's start-up data. Its content is built in initContent; prepareApp
 * makes sure the columns are loaded, and when they cannot be the app restarts at the splash.
 */
public class FrameActivityBase extends ZhiyueActivity {

	public interface AppPreparedCallback {
		void onAppPrepared(boolean prepared);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initContent(savedInstanceState);
	}

	protected void initContent(Bundle savedInstanceState) {
	}

	/** Header of the content view, with or without its back button. */
	protected void setupHeader(boolean backEnabled) {
		View back = findViewById(R.id.btn_header_left);
		if (back == null)
			return;
		back.setVisibility(backEnabled ? View.VISIBLE : View.GONE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	protected void goToSplash() {
		startActivity(new Intent(this, SplashActivity.class));
		finish();
	}

	/**
	 * The callback learns whether the columns are there; with load set they are loaded first
	 * (local copy first). Without them the app goes back to the splash.
	 */
	protected void prepareApp(boolean load, final AppPreparedCallback callback) {
		final ZhiyueModel model = app.getModel();
		if (model.getAppClips() != null || !load) {
			done(model.getAppClips() != null, callback);
			return;
		}
		new AsyncTask<Void, Void, ClipMetaList>() {
			@Override
			protected ClipMetaList doInBackground(Void... params) {
				try {
					return model.queryAppClips(DataLoadPolicy.CacheSource.LOCAL_FIRST, app.isOpened(), app.isUnread());
				} catch (Exception e) {
					return null;
				}
			}

			@Override
			protected void onPostExecute(ClipMetaList clips) {
				if (!isFinishing())
					done(clips != null, callback);
			}
		}.execute();
	}

	private void done(boolean prepared, AppPreparedCallback callback) {
		callback.onAppPrepared(prepared);
		if (!prepared)
			goToSplash();
	}
}

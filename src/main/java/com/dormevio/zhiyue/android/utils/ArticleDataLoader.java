/*
 * Runs article-page requests on the AsyncTask thread pool and hands the results to a callback on
 * the main thread. Nothing is delivered once the owning Activity is finishing.
 */
package com.dormevio.zhiyue.android.utils;

import android.app.Activity;
import android.os.AsyncTask;

import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.model.meta.grab.GrabWinnerMetas;

/** 文章页的附加数据，在后台载入后交回主线程 */
public class ArticleDataLoader {

	public interface WinnersCallback {
		/** 成功时 e 为 null */
		void onWinnersLoaded(GrabWinnerMetas winners, Exception e);
	}

	final Activity activity;
	/** 打开文章页的来源，见 ArticleLauncher.getLaunchSource */
	final int launchSource;

	public ArticleDataLoader(Activity activity) {
		this(activity, 0);
	}

	public ArticleDataLoader(Activity activity, int launchSource) {
		this.activity = activity;
		this.launchSource = launchSource;
	}

	/** 抢红包的中奖名单 */
	public void loadGrabWinners(final String grabId, final WinnersCallback callback) {
		// The thread pool executor lets this load run alongside other AsyncTasks instead of
		// queuing behind them on the default serial executor.
		new AsyncTask<Void, Void, GrabWinnerMetas>() {
			// Holds the exception from the background step so onPostExecute can pass it to the
			// callback along with the null result.
			Exception error;

			@Override
			protected GrabWinnerMetas doInBackground(Void... params) {
				try {
					return ZhiyueApi.getInstance().getGrabWinners(grabId);
				} catch (Exception e) {
					error = e;
					return null;
				}
			}

			@Override
			protected void onPostExecute(GrabWinnerMetas result) {
				// When the activity is finishing, the result is dropped and the callback is never
				// called, so callers cannot rely on hearing back.
				if (!activity.isFinishing()) {
					callback.onWinnersLoaded(result, error);
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}

/*
 * Loads the user and then the app's columns off the main thread, both server first and with the
 * application's flags. The result goes to the listener only while the activity is not finishing. A
 * failure of either step is kept in exception and handed over with the columns the model already
 * holds.
 */
package com.dormevio.zhiyue.android.view.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.CacheSource;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;

/**
 * The splash screen's load: the user and then the app's columns, server first. The listener gets
 * the columns, or the failure, on the main thread.
 */
public class SplashLoadTask extends AsyncTask<Void, Void, ClipMetaList> {

    public interface Listener {
        void onLoaded(Exception e, ClipMetaList clips);
    }

    final Activity activity;
    final ZhiyueApplication application;
    Listener listener;
    Exception exception;

    public SplashLoadTask(Activity activity, ZhiyueApplication application) {
        this.activity = activity;
        this.application = application;
    }

    public SplashLoadTask setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected ClipMetaList doInBackground(Void... params) {
        ZhiyueModel model = application.getModel();
        try {
            // The user is loaded first, and if this throws, the columns query is skipped.
            model.queryUser(CacheSource.REMOTE_FIRST, application.isOpened(), application.isUnread());
            return model.queryAppClips(CacheSource.REMOTE_FIRST, application.isOpened(), application.isUnread());
        } catch (Exception e) {
            exception = e;
            // On any failure the model's held columns are returned, so the listener can get an
            // exception together with a list.
            return model.getAppClips();
        }
    }

    @Override
    protected void onPostExecute(ClipMetaList clips) {
        // With no listener, or with the activity closing, the result is dropped.
        if (listener != null && !activity.isFinishing()) {
            listener.onLoaded(exception, clips);
        }
    }
}

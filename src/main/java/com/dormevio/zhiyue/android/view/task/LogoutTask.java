/*
 * Calls the model's logout in the background with the application's token and flags. The startup
 * answer, or the caught exception, then goes to the optional callback on the main thread.
 * KickOffNotifyTask reuses this flow unchanged.
 */
package com.dormevio.zhiyue.android.view.task;

import android.content.Context;
import android.os.AsyncTask;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.AppStartup;

/**
 * Signs the user out on the server; the model clears the stored token whatever the answer.
 */
public class LogoutTask extends AsyncTask<Void, Void, AppStartup> {

    public interface ResultCallback {
        void onResult(AppStartup appStartup, Exception e);
    }

    final ZhiyueApplication application;
    ResultCallback callback;
    Exception exception;

    public LogoutTask(Context context) {
        // Keeps the application context rather than the given one. The cast requires the app's
        // Application class to be ZhiyueApplication.
        this.application = (ZhiyueApplication) context.getApplicationContext();
    }

    public LogoutTask setCallback(ResultCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    protected AppStartup doInBackground(Void... params) {
        try {
            return application.getModel().logout(application.getToken(), application.isOpened(),
                    application.isUnread());
        } catch (Exception e) {
            // This field is read in onPostExecute, and AsyncTask makes the background write
            // visible there. On failure the callback gets a null startup along with this
            // exception.
            exception = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(AppStartup appStartup) {
        if (callback != null) {
            callback.onResult(appStartup, exception);
        }
    }
}

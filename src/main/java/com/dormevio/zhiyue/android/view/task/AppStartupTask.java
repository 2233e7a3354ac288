package com.dormevio.zhiyue.android.view.task;

import android.os.AsyncTask;

import com.dormevio.zhiyue.android.api.model.meta.AppStartup;

/**
 * A task whose work answers with an AppStartup (login, register, token exchange). The callback
 * gets the answer or the failure on the main thread.
 */
public abstract class AppStartupTask extends AsyncTask<Void, Void, AppStartup> {

    public interface Callback {
        void onResult(AppStartup startup, Exception exception);
    }

    Callback callback;
    Exception exception;

    protected abstract AppStartup doAction() throws Exception;

    public AppStartupTask setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    protected AppStartup doInBackground(Void... params) {
        try {
            return doAction();
        } catch (Exception e) {
            exception = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(AppStartup startup) {
        if (callback != null) {
            callback.onResult(startup, exception);
        }
    }
}

package com.dormevio.zhiyue.android.view.task;

import android.os.AsyncTask;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;

/**
 * Runs doAction on a background thread and hands its result, or the exception it threw, to the
 * callback on the main thread. onBegin is called on the main thread before the work starts.
 * Params are Object, so a task whose callback is a raw ActionCallback (its execute() then passes
 * an Object[]) runs too.
 */
public abstract class ActionTask<T> extends AsyncTask<Object, Void, T> {

    public interface ActionCallback<T> {
        void onBegin();

        void handle(Exception e, T result, int what);
    }

    /**
     * Callback form whose handlers are all optional: a plain message handler, or the publish step
     * that PostArticleTask runs.
     */
    public interface Callback<T> extends ActionCallback<T>, PostArticleTask.DraftPostCallback {
        default void onBegin() {
        }

        default void handle(Exception e, T result, int what) {
            handle(e, result instanceof ActionMessage ? (ActionMessage) result : null);
        }

        default void handle(Exception e, ActionMessage message) {
        }

        default ActionMessage publishArticle() throws Exception {
            return null;
        }

        default void onPublishResult(boolean success, ActionMessage message) {
        }
    }

    ActionCallback<T> callback;
    Exception exception;

    protected abstract T doAction() throws Exception;

    public ActionTask<T> setCallback(ActionCallback<T> callback) {
        this.callback = callback;
        return this;
    }

    @Override
    protected void onPreExecute() {
        if (callback != null) {
            callback.onBegin();
        }
    }

    @Override
    protected T doInBackground(Object... params) {
        try {
            return doAction();
        } catch (Exception e) {
            exception = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(T result) {
        if (callback != null) {
            callback.handle(exception, result, 0);
        }
    }
}

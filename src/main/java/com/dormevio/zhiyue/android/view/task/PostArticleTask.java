package com.dormevio.zhiyue.android.view.task;

import android.os.AsyncTask;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;

/**
 * Runs the callback's publish step in the background and reports on the main thread whether it
 * succeeded (a message with code 0).
 */
public class PostArticleTask extends AsyncTask<Void, Void, ActionMessage> {

    public interface DraftPostCallback {
        ActionMessage publishArticle() throws Exception;

        void onPublishResult(boolean success, ActionMessage message);
    }

    final DraftPostCallback callback;

    public PostArticleTask(DraftPostCallback callback) {
        this.callback = callback;
    }

    @Override
    protected ActionMessage doInBackground(Void... params) {
        try {
            return callback.publishArticle();
        } catch (Exception e) {
            return new ActionMessage(-1, e.getMessage());
        }
    }

    @Override
    protected void onPostExecute(ActionMessage result) {
        callback.onPublishResult(result != null && result.getCode() == 0, result);
    }
}

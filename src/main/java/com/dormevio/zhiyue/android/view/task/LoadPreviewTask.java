/*
 * Wraps a post submission in an AsyncTask. The listener hears the start before the background
 * step. The callback does the submission off the main thread. Back on the main thread, the
 * listener hears success or failure, and then the callback gets the same verdict and the answer.
 */
package com.dormevio.zhiyue.android.view.task;

import android.os.AsyncTask;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;

/**
 * Submits a previewed post: the callback supplies the upload work, the listener follows the
 * upload state. Success is an answer with code 0.
 */
public class LoadPreviewTask extends AsyncTask<Void, Void, ActionMessage> {

    public interface Callback {
        ActionMessage submitTougao() throws Exception;

        void onSubmitResult(boolean succeeded, ActionMessage actionMessage);
    }

    public interface Listener {
        void onUploadStarted();

        void onUploadSucceeded(ActionMessage actionMessage);

        void onUploadFailed();
    }

    final Callback callback;
    final Listener listener;

    public LoadPreviewTask(Callback callback, Listener listener) {
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onUploadStarted();
    }

    @Override
    protected ActionMessage doInBackground(Void... params) {
        try {
            return callback.submitTougao();
        } catch (Exception e) {
            // An exception becomes an answer with code -1 and the exception's message, which may
            // be null, so it counts as a failure below.
            return new ActionMessage(-1, e.getMessage());
        }
    }

    @Override
    protected void onPostExecute(ActionMessage result) {
        // A null return from submitTougao also counts as a failure, and onSubmitResult then
        // receives null.
        boolean succeeded = result != null && result.getCode() == 0;
        if (succeeded) {
            listener.onUploadSucceeded(result);
        } else {
            listener.onUploadFailed();
        }
        // This runs after the listener in both branches.
        callback.onSubmitResult(succeeded, result);
    }
}

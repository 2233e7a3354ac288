package com.dormevio.zhiyue.android.view.task;

import android.os.AsyncTask;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;

/**
 * A task whose work answers with an ActionMessage. The listener hears onBegin before the work and
 * the message, or the exception, after it, both on the main thread.
 */
public abstract class ActionMessageTask extends AsyncTask<Void, Void, ActionMessage> {

    public interface ConfirmListener {
        void onBegin();

        void handle(Exception e, ActionMessage message);
    }

    ConfirmListener listener;
    Exception exception;

    public ActionMessageTask setCallback(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    protected abstract ActionMessage doAction() throws Exception;

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onBegin();
        }
    }

    @Override
    protected ActionMessage doInBackground(Void... params) {
        try {
            return doAction();
        } catch (Exception e) {
            exception = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(ActionMessage result) {
        if (listener != null) {
            listener.handle(exception, result);
        }
    }
}

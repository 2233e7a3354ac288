package com.dormevio.zhiyue.android.view.task;

import android.os.AsyncTask;

import com.dormevio.zhiyue.android.model.meta.user.Contact;

/**
 * Runs one contact request in the background; the callback gets the contact or the failure.
 */
public abstract class ContactTask extends AsyncTask<Void, Void, Contact> {

    public interface ContactCallback {
        void onBegin();

        void onResult(Exception e, Contact c);
    }

    final ContactCallback callback;
    Exception exception;

    protected ContactTask(ContactCallback callback) {
        this.callback = callback;
    }

    protected abstract Contact doAction() throws Exception;

    @Override
    protected void onPreExecute() {
        callback.onBegin();
    }

    @Override
    protected Contact doInBackground(Void... params) {
        try {
            return doAction();
        } catch (Exception e) {
            exception = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(Contact contact) {
        callback.onResult(exception, contact);
    }
}

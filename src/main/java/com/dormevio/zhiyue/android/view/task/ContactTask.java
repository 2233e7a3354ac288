package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.model.meta.user.Contact;

/**
 * Runs one contact request in the background (through ActionTask); the callback gets the contact
 * or the failure.
 */
public abstract class ContactTask extends ActionTask<Contact> {

    public interface ContactCallback {
        void onBegin();

        void onResult(Exception e, Contact c);
    }

    protected ContactTask(final ContactCallback callback) {
        setCallback(new ActionCallback<Contact>() {
            @Override
            public void onBegin() {
                callback.onBegin();
            }

            @Override
            public void handle(Exception e, Contact contact, int what) {
                callback.onResult(e, contact);
            }
        });
    }
}

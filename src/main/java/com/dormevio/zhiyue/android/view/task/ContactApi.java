/*
 * Loads and saves the user's contact through ContactTask subclasses whose doAction makes one API
 * call; the callback hears the start, then the returned contact or the failure.
 */
package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.user.Contact;

/**
 * Loads and saves the contact (name, address, phone) the user attaches to posts.
 */
public class ContactApi {
    final ZhiyueModel model;

    public ContactApi(ZhiyueModel model) {
        this.model = model;
    }

    public void loadContact(ContactTask.ContactCallback callback) {
        new ContactTask(callback) {
            @Override
            protected Contact doAction() throws Exception {
                return ZhiyueApi.getInstance().contactGet();
            }
        }.execute();
    }

    public void saveContact(final String name, final String address, final String phone,
                            ContactTask.ContactCallback callback) {
        new ContactTask(callback) {
            @Override
            protected Contact doAction() throws Exception {
                // The API takes phone before address, the reverse of saveContact's parameter
                // order.
                return ZhiyueApi.getInstance().contactUpdate(name, phone, address);
            }
        }.execute();
    }
}

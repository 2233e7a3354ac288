/*
 * Shows a header progress indicator while a contact loads into TougaoContactEditActivity. When the
 * result arrives it hides the indicator and then reports the error, reports a missing contact, or
 * stores the contact and fills the name, address and phone views.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.user.Contact;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.ContactTask;

class ContactLoadCallback implements ContactTask.ContactCallback {
    final TougaoContactEditActivity activity;

    ContactLoadCallback(TougaoContactEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBegin() {
        activity.findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
    }

    @Override
    public void onResult(Exception e, Contact c) {
        activity.findViewById(R.id.header_progress).setVisibility(View.GONE);
        if (e != null) {
            ToastUtils.showError(activity.getActivity(), e);
        } else if (c == null && activity.showLoadError) {
            activity.showToast(activity.getString(R.string.load_contact_failed));
        } else if (c != null) {
            // The loaded contact is kept on the activity as well as copied into the three views.
            activity.contact = c;
            activity.nameView.setText(c.getName());
            activity.addressView.setText(c.getAddress());
            activity.telView.setText(c.getPhone());
        }
    }

}

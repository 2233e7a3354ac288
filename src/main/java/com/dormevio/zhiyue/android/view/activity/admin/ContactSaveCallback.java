/*
 * Handles the result of saving a contact from TougaoContactEditActivity. The header progress
 * indicator is shown on begin and hidden on result. An exception and a null contact each produce a
 * toast. A saved contact is returned to the caller with RESULT_OK, and then the activity finishes.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.user.Contact;
import com.dormevio.zhiyue.android.utils.InputUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.ContactTask;

class ContactSaveCallback implements ContactTask.ContactCallback {
    final TougaoContactEditActivity activity;

    ContactSaveCallback(TougaoContactEditActivity activity) {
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
        } else if (c == null) {
            activity.showToast(activity.getString(R.string.save_contact_failed));
        } else {
            // The same keyboard call is made for the name, phone and address fields, each with
            // true as the last argument, before the result is set and the activity closes.
            InputUtils.showKeyboard(activity.findViewById(R.id.text_name), activity.getActivity(),
                    true);
            InputUtils.showKeyboard(activity.findViewById(R.id.text_tel), activity.getActivity(),
                    true);
            InputUtils.showKeyboard(activity.findViewById(R.id.text_address),
                    activity.getActivity(), true);

            // The result carries the contact returned by the save, not the text in the fields,
            // with the contact flag set to true.
            activity.setResult(activity.RESULT_OK, activity.buildResult(true,
                    c.getName(), c.getAddress(), c.getPhone()));
            activity.finish();
        }
    }

}

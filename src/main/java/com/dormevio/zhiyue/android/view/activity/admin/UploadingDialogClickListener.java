package com.dormevio.zhiyue.android.view.activity.admin;

import android.view.View;

import com.dormevio.zhiyue.android.view.widget.DialogUtils;

/**
 * A tap on the sending progress hides it; sending goes on.
 */
class UploadingDialogClickListener implements DialogUtils.DialogClickListener {
    final UploadStatusReceiver receiver;

    UploadingDialogClickListener(UploadStatusReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(View v) {
        receiver.activity.progressDialog.dismiss();
    }
}

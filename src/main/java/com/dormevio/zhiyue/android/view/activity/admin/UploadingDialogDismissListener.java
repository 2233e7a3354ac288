package com.dormevio.zhiyue.android.view.activity.admin;

import android.content.DialogInterface;

/**
 * The sending progress hidden by the member: the screen closes while the post is sent on.
 */
class UploadingDialogDismissListener implements DialogInterface.OnDismissListener {
    final UploadStatusReceiver receiver;

    UploadingDialogDismissListener(UploadStatusReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        receiver.activity.back();
    }
}

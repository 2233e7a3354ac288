/*
 * Runnable that hides the preview's upload status banner when it runs.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.view.View;

/**
 * Hides the "发送成功" banner of the preview.
 */
class DismissStatusTask implements Runnable {
    final UploadStatusReceiver2 receiver;

    DismissStatusTask(UploadStatusReceiver2 receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        // The banner view may be missing, so it is checked for null first.
        if (receiver.activity.uploadMessageView != null)
            receiver.activity.uploadMessageView.setVisibility(View.GONE);
    }
}

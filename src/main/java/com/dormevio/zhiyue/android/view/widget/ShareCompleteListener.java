/*
 * Share callback that closes the share dialog once ShareItemBinder reports a completed share.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.Dialog;

import com.dormevio.zhiyue.android.utils.share.ShareItemBinder;

final class ShareCompleteListener implements ShareItemBinder.ShareCompleteCallback {

    final Dialog dialog;

    ShareCompleteListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onComplete() {
        dialog.dismiss();
    }
}

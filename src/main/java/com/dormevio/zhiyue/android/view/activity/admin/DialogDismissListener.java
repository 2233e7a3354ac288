package com.dormevio.zhiyue.android.view.activity.admin;

import android.content.DialogInterface;

/**
 * The "still sending" tip closed in any way: the screen closes too, the draft is not edited while
 * it is being sent.
 */
class DialogDismissListener implements DialogInterface.OnDismissListener {
    final TougaoAutoSaveActivity activity;

    DialogDismissListener(TougaoAutoSaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!activity.isFinishing())
            activity.back();
    }
}

/*
 * Dismisses the dialog on any button click.
 */
package com.dormevio.zhiyue.android.service;

import android.content.DialogInterface;

/**
 * Closes the ban dialog.
 */
class DialogCloseListener implements DialogInterface.OnClickListener {

    final PushNotifier.ShowDialogHandler handler;

    DialogCloseListener(PushNotifier.ShowDialogHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog closes the same way whatever which holds, and nothing else is done.
        dialog.dismiss();
    }
}

/*
 * Closes the dialog when Back is pressed, and consumes that key.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back closes the dialog.
 */
class DismissOnKeyListener implements DialogInterface.OnKeyListener {

    final FullScreenDialogFragment fragment;
    final Dialog dialog;

    DismissOnKeyListener(FullScreenDialogFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
        // Only the key-down of Back acts, and returning true stops further handling of it; any
        // other key returns false and goes on to the dialog's default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            dialog.dismiss();
            return true;
        }
        return false;
    }
}

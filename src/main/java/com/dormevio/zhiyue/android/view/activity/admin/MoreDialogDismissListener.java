/*
 * When the action sheet is dismissed, passes the view it was built around to BitmapUtils2.recycle.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.content.DialogInterface;
import android.view.View;

import com.dormevio.zhiyue.android.utils.bitmap.BitmapUtils2;

/**
 * The action sheet closed: its pictures are freed.
 */
class MoreDialogDismissListener implements DialogInterface.OnDismissListener {
    final TougaoPreviewActivity.ArticleMoreDialog menu;
    /**
     * Kept so it can be handed to recycle after the dialog has closed.
     */
    final View view;

    MoreDialogDismissListener(TougaoPreviewActivity.ArticleMoreDialog menu, View view) {
        this.menu = menu;
        this.view = view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        BitmapUtils2.recycle(view);
    }
}

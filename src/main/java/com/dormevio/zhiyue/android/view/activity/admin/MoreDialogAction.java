/*
 * Base for the cells of the preview's action sheet. Each click dismisses the dialog before running
 * the subclass's act. owner walks ContextWrapper layers to find the TougaoPreviewActivity behind a
 * dialog or view context.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/**
 * A cell of the preview's action sheet: closes the sheet, then does its action.
 */
abstract class MoreDialogAction implements View.OnClickListener {
    final TougaoPreviewActivity.ArticleMoreDialog menu;
    final Dialog dialog;

    MoreDialogAction(TougaoPreviewActivity.ArticleMoreDialog menu, Dialog dialog) {
        this.menu = menu;
        this.dialog = dialog;
    }

    static TougaoPreviewActivity owner(Context context) {
        // Unwraps until it reaches the activity or a context that is not a wrapper. If that
        // context is not the activity, the cast below throws ClassCastException.
        while (!(context instanceof TougaoPreviewActivity) && context instanceof ContextWrapper)
            context = ((ContextWrapper) context).getBaseContext();
        return (TougaoPreviewActivity) context;
    }

    TougaoPreviewActivity activity() {
        return owner(dialog.getContext());
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        act();
    }

    abstract void act();
}

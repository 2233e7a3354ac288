/*
 * Menu action that hands deletion to the more-actions menu, passing along its sheet dialog.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.app.Dialog;
import android.view.View;

/**
 * "删除": asks first; the sheet closes.
 */
class DeleteClickListener extends MoreDialogAction {
    DeleteClickListener(TougaoPreviewActivity.ArticleMoreDialog menu, Dialog dialog) {
        super(menu, dialog);
    }

    @Override
    public void onClick(View v) {
        act();
    }

    @Override
    void act() {
        // The dialog is passed on so that the menu can close the sheet.
        menu.deleteArticle(dialog);
    }
}

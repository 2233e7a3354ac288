/*
 * Sheet cell that leaves author-only mode: it clears the flag on both the sheet and the activity,
 * then reloads the comments with the sheet's current sort.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.app.Dialog;

/**
 * "查看全部": the comments of everyone again.
 */
class OwnerCancelClickListener extends MoreDialogAction {
    OwnerCancelClickListener(TougaoPreviewActivity.ArticleMoreDialog menu, Dialog dialog) {
        super(menu, dialog);
    }

    @Override
    void act() {
        menu.isOwner = false;
        activity().setOwner(false);
        menu.reloadComments(false, menu.sortFlag, 0);
    }
}

/*
 * Sheet cell that switches to author-only mode: it sets the flag on both the sheet and the
 * activity, then reloads the comments with the current sort.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.app.Dialog;

/**
 * "只看楼主": the comments of the author only.
 */
class OwnerClickListener extends MoreDialogAction {
    OwnerClickListener(TougaoPreviewActivity.ArticleMoreDialog menu, Dialog dialog) {
        super(menu, dialog);
    }

    @Override
    void act() {
        menu.isOwner = true;
        activity().setOwner(true);
        menu.reloadComments(true, menu.sortFlag, 0);
    }
}

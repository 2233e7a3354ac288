/*
 * Sheet cell that hands the sheet's article to the preview activity's onShareClick once the sheet
 * has closed.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.app.Dialog;

/**
 * "分享": the share sheet of the post.
 */
class ShareItemClickListener extends MoreDialogAction {
    ShareItemClickListener(TougaoPreviewActivity.ArticleMoreDialog menu, Dialog dialog) {
        super(menu, dialog);
    }

    @Override
    void act() {
        activity().onShareClick(menu.article);
    }
}

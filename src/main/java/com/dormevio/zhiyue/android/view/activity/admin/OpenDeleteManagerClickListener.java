/*
 * Sheet cell that opens the article admin page for the sheet's article in the internal browser,
 * titled 管理.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.app.Dialog;

import com.dormevio.zhiyue.android.view.activity.launcher.InternalBrowserLauncher;

/**
 * "管理": the admin page of the post (article admin address with ?itemIds=).
 */
class OpenDeleteManagerClickListener extends MoreDialogAction {
    OpenDeleteManagerClickListener(TougaoPreviewActivity.ArticleMoreDialog menu, Dialog dialog) {
        super(menu, dialog);
    }

    @Override
    void act() {
        TougaoPreviewActivity activity = activity();
        // Builds the URL by plain concatenation; for example, item id 42 gives the admin address
        // followed by ?itemIds=42.
        InternalBrowserLauncher.openBrowser(activity,
                activity.zhiyueModel.getUser().getAdminUrls().getArticleMC() + "?itemIds=" + menu.article.getItemId(), "管理");
    }
}

/*
 * Unstars a post from the article's more sheet: the star action with the flag set to false.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.app.Dialog;

/**
 * "取消收藏".
 */
class StarCancelClickListener extends StarClickListener {
    StarCancelClickListener(TougaoPreviewActivity.ArticleMoreDialog menu, Dialog dialog) {
        super(menu, dialog, false);
    }
}

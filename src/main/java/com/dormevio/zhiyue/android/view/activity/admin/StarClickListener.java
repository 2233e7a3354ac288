/*
 * Stars or unstars the post behind the more sheet. act() starts an ActionTask whose doAction()
 * calls starArtcle with the star flag, and this listener is the task's callback. handle() then
 * toasts failure or success and, on success only, records the new state in the sheet.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.app.Dialog;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.LikeResult;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * "收藏": stars the post; the sheet remembers the new state.
 */
class StarClickListener extends MoreDialogAction implements ActionTask.ActionCallback<LikeResult> {
    /**
     * True stars the post and false unstars it. The two-argument constructor sets true.
     */
    final boolean star;
    TougaoPreviewActivity activity;

    StarClickListener(TougaoPreviewActivity.ArticleMoreDialog menu, Dialog dialog) {
        this(menu, dialog, true);
    }

    StarClickListener(TougaoPreviewActivity.ArticleMoreDialog menu, Dialog dialog, boolean star) {
        super(menu, dialog);
        this.star = star;
    }

    @Override
    void act() {
        // Kept in a field so handle() can toast on the same activity when the task answers.
        activity = activity();
        new ActionTask<LikeResult>() {
            @Override
            protected LikeResult doAction() throws Exception {
                return activity.zhiyueModel.starArtcle(menu.article, star, false);
            }
        }.setCallback(this).execute();
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void handle(Exception e, LikeResult result, int what) {
        // A thrown exception, a missing result or any non-zero code counts as failure. The sheet's
        // isStarred then stays as it was.
        if (e != null || result == null || result.getCode() != 0) {
            ToastUtils.showToast(activity, R.string.action_fail);
            return;
        }
        menu.isStarred = star;
        ToastUtils.showToast(activity, star ? R.string.article_starred : R.string.article_unstarred);
    }
}

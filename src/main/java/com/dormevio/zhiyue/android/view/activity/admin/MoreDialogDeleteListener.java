/*
 * Receives the outcome of deleting the post from the action sheet. onBegin finds the owning
 * preview activity from the sheet's layout. handle then toasts a failure, or finishes that
 * activity on code 0.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.DeleteArticleTask;

/**
 * The answer to deleting the post from the action sheet: deleted, the preview closes.
 */
class MoreDialogDeleteListener implements DeleteArticleTask.ConfirmListener {
    final TougaoPreviewActivity.ArticleMoreDialog menu;
    /**
     * Set only in onBegin, so handle depends on onBegin having run first.
     */
    TougaoPreviewActivity activity;

    MoreDialogDeleteListener(TougaoPreviewActivity.ArticleMoreDialog menu) {
        this.menu = menu;
    }

    @Override
    public void onBegin() {
        activity = MoreDialogAction.owner(menu.moreLayout.getContext());
    }

    @Override
    public void handle(Exception e, ActionMessage message) {
        if (e != null || message == null || message.getCode() != 0) {
            ToastUtils.showToast(activity, R.string.action_fail);
            return;
        }
        activity.finish();
    }
}

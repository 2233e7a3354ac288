/*
 * Deletes a post once the member confirms in a dialog. The task is built with the preview's model
 * and the post's item id, and the given listener receives the task's answer.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.view.View;

import com.dormevio.zhiyue.android.view.task.DeleteArticleTask;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;

/**
 * Deletion confirmed: the post is deleted on the server and the listener hears the answer.
 */
class ArticleDeleteListener implements DialogUtils.DialogClickListener {
    final TougaoPreviewActivity activity;
    final String itemId;
    final DeleteArticleTask.ConfirmListener listener;

    ArticleDeleteListener(TougaoPreviewActivity activity, String itemId, DeleteArticleTask.ConfirmListener listener) {
        this.activity = activity;
        this.itemId = itemId;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // A new task is built on each confirmation, because a task object is run only once. The
        // outcome goes to the caller's listener, not to this class.
        new DeleteArticleTask(activity.zhiyueModel, itemId).setCallback(listener).execute();
    }
}

/*
 * Tracks a preview upload through its start, success and failure. At each stage it updates the
 * cached draft when one exists, broadcasts the stage and refreshes the upload notification. On
 * start, the old uploader notification is cancelled before the uploading one is shown. On success,
 * the article id is taken from a TougaoActionMessage and sent with the success broadcast.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.api.model.meta.TougaoActionMessage;
import com.dormevio.zhiyue.android.model.meta.draft.UploadStat;
import com.dormevio.zhiyue.android.view.task.LoadPreviewTask;

class TougaoUploadListener implements LoadPreviewTask.Listener {

    @Override
    public void onUploadStarted() {
        if (activity.isDraftCached()) {
            activity.draftCache.setUploadStat(UploadStat.UPLOADING, activity.clipId);
        }

        activity.notificationManager.cancel(TougaoPreviewActivity.UPLOADER_TAG, TougaoPreviewActivity.UPLOADER_NOTIFICATION_ID);
        activity.updateNotification(activity.draft, UploadStat.UPLOADING, null);
        activity.sendUploadStat(UploadStat.UPLOADING);
    }

    @Override
    public void onUploadSucceeded(ActionMessage actionMessage) {
        if (activity.isDraftCached()) {
            // On success the cached draft is removed rather than given a success state.
            activity.draftCache.remove(activity.clipId);
        }

        if (actionMessage instanceof TougaoActionMessage) {
            // For other message types, articleId keeps its previous value, and that value is what
            // gets broadcast.
            activity.articleId = ((TougaoActionMessage)actionMessage).data.itemId;
        }
        activity.sendUploadStatWithId(UploadStat.UPLOAD_SUCCESS, activity.articleId);

        // The message's extra is passed to the success notification.
        activity.updateNotification(activity.draft, UploadStat.UPLOAD_SUCCESS, actionMessage.getExtra());
    }

    @Override
    public void onUploadFailed() {
        if (activity.isDraftCached()) {
            activity.draftCache.setUploadStat(UploadStat.UPLOAD_FAILED, activity.clipId);
        }
        activity.sendUploadStat(UploadStat.UPLOAD_FAILED);

        activity.updateNotification(activity.draft, UploadStat.UPLOAD_FAILED, null);
    }

    TougaoUploadListener(TougaoPreviewActivity activity) {
        this.activity = activity;
    }

    final TougaoPreviewActivity activity;

}

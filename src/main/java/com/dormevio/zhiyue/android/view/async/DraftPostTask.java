/*
 * Runs one draft upload as an AsyncTask. onPreExecute marks the draft as uploading on the main
 * thread. doInBackground turns a missing network or a thrown exception into an ActionMessage with
 * code -1. onPostExecute records the outcome in the DraftManager before calling back. The callback
 * both supplies the request and receives the result, and the draft's reason carries the failure
 * message into the notification.
 */
package com.dormevio.zhiyue.android.view.async;

import android.app.Activity;
import android.app.NotificationManager;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.draft.Draft;
import com.dormevio.zhiyue.android.model.meta.draft.UploadStat;
import com.dormevio.zhiyue.android.service.draft.DraftManager;
import com.dormevio.zhiyue.android.system.SystemManagers;

/**
 * Posts a draft in the background with the callback's request. The draft is kept in the draft box
 * as uploading, removed when the answer has code 0, and otherwise kept as failed with the reason.
 * With notify a failure is also shown as a notification.
 */
public class DraftPostTask extends AsyncTask<Void, Void, ActionMessage> {

    /**
     * request runs on the background thread and may throw; onResult runs on the main thread after
     * the draft's stat has been updated.
     */
    public interface DraftPostCallback {
        ActionMessage request() throws Exception;

        void onResult(boolean success, ActionMessage message);
    }

    /**
     * A fixed id, so a later failure notification replaces an earlier one rather than adding
     * another.
     */
    static final int FAILED_NOTIFICATION_ID = 10002;

    final ZhiyueModel model;
    final Draft draft;
    final Activity activity;
    final DraftManager drafts;
    final NotificationManager notificationManager;
    final boolean notify;
    final SystemManagers systemManagers;
    final DraftPostCallback callback;
    /**
     * When false, a failed upload still gets its reason set, but its stat is left as it was.
     */
    protected boolean keepDraft = true;

    public DraftPostTask(ZhiyueModel model, Draft draft, Activity activity, DraftManager drafts,
                         NotificationManager notificationManager, boolean notify,
                         SystemManagers systemManagers, DraftPostCallback callback) {
        this.model = model;
        this.draft = draft;
        this.activity = activity;
        this.drafts = drafts;
        this.notificationManager = notificationManager;
        this.notify = notify;
        this.systemManagers = systemManagers;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        drafts.onUploading(draft);
    }

    @Override
    protected ActionMessage doInBackground(Void... params) {
        // Checked first so that request is never called while offline.
        if (!systemManagers.isNetworkAvailable()) {
            return new ActionMessage(-1, activity.getString(R.string.error_network_disable));
        }
        try {
            return callback.request();
        } catch (Exception e) {
            return new ActionMessage(-1, e.getMessage());
        }
    }

    @Override
    protected void onPostExecute(ActionMessage result) {
        // A null result from request counts as failure, as does any code other than 0; the -1
        // answers built in doInBackground always fail.
        boolean success = result != null && result.getCode() == 0;
        if (success) {
            drafts.updateStat(draft, UploadStat.UPLOAD_SUCCESS);
        } else {
            draft.setReason(result != null ? result.getMessage() : null);
            if (keepDraft) {
                drafts.updateStat(draft, UploadStat.UPLOAD_FAILED);
            }
            if (notify && notificationManager != null) {
                notificationManager.notify(FAILED_NOTIFICATION_ID, new NotificationCompat.Builder(activity)
                        .setSmallIcon(android.R.drawable.stat_notify_error)
                        .setContentTitle(draft.name())
                        .setContentText(draft.getReason())
                        .setAutoCancel(true).build());
            }
        }
        // Called on both paths, after the draft box and any notification have been updated.
        callback.onResult(success, result);
    }
}

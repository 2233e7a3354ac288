/*
 * Adapts a comment-specific callback to DraftPostTask, which does the posting. wrap turns
 * sendInBackground into the parent's request step and forwards onResult unchanged, so the caller
 * supplies the network call and hears the outcome. The shorter constructor keeps failed comments
 * as drafts.
 */
package com.dormevio.zhiyue.android.view.task;

import android.app.Activity;
import android.app.NotificationManager;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.draft.Draft;
import com.dormevio.zhiyue.android.service.draft.DraftManager;
import com.dormevio.zhiyue.android.system.SystemManagers;
import com.dormevio.zhiyue.android.view.async.DraftPostTask;

/**
 * Posts a comment draft like DraftPostTask; keepDraft false drops a failed comment instead of
 * keeping it in the draft box.
 */
public class CommentPostTask extends DraftPostTask {

    public interface DraftPostCallback {
        ActionMessage sendInBackground() throws Exception;

        void onResult(boolean success, ActionMessage message);
    }

    public CommentPostTask(ZhiyueModel model, Draft draft, Activity activity, DraftManager drafts,
                           NotificationManager notificationManager, boolean notify, boolean keepDraft,
                           SystemManagers systemManagers, DraftPostCallback callback) {
        super(model, draft, activity, drafts, notificationManager, notify, systemManagers, wrap(callback));
        // Assigned after super returns, so code run inside the parent constructor does not see
        // this flag.
        this.keepDraft = keepDraft;
    }

    public CommentPostTask(ZhiyueModel model, Draft draft, Activity activity, DraftManager drafts,
                           NotificationManager notificationManager, boolean notify,
                           SystemManagers systemManagers, DraftPostCallback callback) {
        // Defaults keepDraft to true, so a failed comment stays in the draft box.
        this(model, draft, activity, drafts, notificationManager, notify, true, systemManagers, callback);
    }

    /**
     * Each call builds a fresh adapter around the given callback; a null callback is not checked
     * here.
     */
    static DraftPostTask.DraftPostCallback wrap(final DraftPostCallback callback) {
        return new DraftPostTask.DraftPostCallback() {
            @Override
            public ActionMessage request() throws Exception {
                return callback.sendInBackground();
            }

            @Override
            public void onResult(boolean success, ActionMessage message) {
                callback.onResult(success, message);
            }
        };
    }
}

/*
 * A subclass of DraftPostTask that adds no behaviour. Its constructor passes every argument
 * straight to the parent, so the parent handles posting, notification and drafts.
 */
package com.dormevio.zhiyue.android.view.helper;

import android.app.Activity;
import android.app.NotificationManager;

import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.draft.Draft;
import com.dormevio.zhiyue.android.service.draft.DraftManager;
import com.dormevio.zhiyue.android.system.SystemManagers;
import com.dormevio.zhiyue.android.view.async.DraftPostTask;

/**
 * Posts a second-hand want draft; the work is the callback's request, as in DraftPostTask.
 */
public class TougaoPostTask extends DraftPostTask {

    public TougaoPostTask(ZhiyueModel model, Draft draft, Activity activity, DraftManager drafts,
                          NotificationManager notificationManager, boolean notify,
                          SystemManagers systemManagers, DraftPostCallback callback) {
        // The arguments must stay in the order of DraftPostTask's constructor, and the notify flag
        // and notification manager are passed along unchanged.
        super(model, draft, activity, drafts, notificationManager, notify, systemManagers, callback);
    }
}

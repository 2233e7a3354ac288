/*
 * Handles the AppStartup result of a user detail edit in VipEditDetailActivity, delivered through
 * the generic AsyncApiTask callback. On failure it re-enables the submit button at
 * buttonIds[buttonIndex] and shows the server's message or a generic error. On success it notifies
 * the VIP screen if one exists, refreshes the feed and opens VipEditUserInfoActivity. Every call
 * ends with an action log entry.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.AppStartup;
import com.dormevio.zhiyue.android.utils.ActionTracker;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ActionLogs.ActionLogEntry;
import com.dormevio.zhiyue.android.view.task.AsyncApiTask;

class EditDetailResultCallback implements AsyncApiTask.Callback {
    final VipEditDetailActivity activity;
    final int buttonIndex;

    EditDetailResultCallback(VipEditDetailActivity activity, int buttonIndex) {
        this.activity = activity;
        this.buttonIndex = buttonIndex;
    }

    @Override
    public void handle(Exception ex, Object t, int id) {
        // The untyped result is cast to AppStartup; a null result passes through and is treated as
        // a failure below.
        handleEditDetailResult(ex, (AppStartup)t, id);
    }

    @Override
    public void onBegin() {
    }

    public void handleEditDetailResult(Exception ex, AppStartup appStartup, int id) {
        // An exception alone is enough for failure, even when an AppStartup with result 0 arrived.
        if (ex != null || appStartup == null || appStartup.getResult() != 0) {
            String message = activity.getString(R.string.error_unknown);
            if (appStartup != null) {
                if (StringUtils.isNotBlank(appStartup.getMessage()))
                    message = appStartup.getMessage();
            }
            activity.findViewById(activity.buttonIds[buttonIndex]).setClickable(true);
            activity.showMessage(message);
        } else {
            if (activity.app.getVipActivity() != null)
                activity.app.getVipActivity().notifyUpdate();
            activity.app.refreshFeed();

            VipEditUserInfoActivity.start(activity.getActivity(), 1);

        }
        // When appStartup is null the entry carries STATUS_REQUEST_ERROR instead of a result code.
        ActionTracker.logAction(ActionLogEntry.create(ActionLogEntry.ActionType.SETPASSWD, "", appStartup != null
                ? "" + appStartup.getResult() : ActionLogEntry.STATUS_REQUEST_ERROR));
    }
}

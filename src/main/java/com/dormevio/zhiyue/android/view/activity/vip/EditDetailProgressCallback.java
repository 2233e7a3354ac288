/*
 * Drives the header progress indicator and the outcome of a user detail edit in
 * VipEditDetailActivity. onBegin shows the progress bar and onStartupResult hides it. It then
 * either re-enables the submit button picked by buttonIndex and shows an error, or notifies the
 * VIP screen, refreshes the feed and opens VipEditUserInfoActivity. The action log entry is
 * written in both cases, while handle is left empty.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.api.model.meta.AppStartup;
import com.dormevio.zhiyue.android.utils.ActionTracker;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ActionLogs.ActionLogEntry;
import com.dormevio.zhiyue.android.view.task.UserEditTask;

class EditDetailProgressCallback implements UserEditTask.Callback {
    final VipEditDetailActivity activity;
    final int buttonIndex;

    EditDetailProgressCallback(VipEditDetailActivity activity, int buttonIndex) {
        this.activity = activity;
        this.buttonIndex = buttonIndex;
    }

    @Override
    public void onBegin() {
        activity.findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
    }

    @Override
    public void handle(Exception ex, ActionMessage actionMessage) {
    }

    @Override
    public void onStartupResult(Exception ex, AppStartup appStartup) {
        activity.findViewById(R.id.header_progress).setVisibility(View.GONE);
        // A missing result, an exception or any nonzero result code is a failure; the message is
        // the generic error string unless the server sent a non-blank one.
        if (ex != null || appStartup == null || appStartup.getResult() != 0) {
            String message = activity.getString(R.string.error_unknown);
            if (appStartup != null) {
                if (StringUtils.isNotBlank(appStartup.getMessage()))
                    message = appStartup.getMessage();
            }
            // Re-enabling the button at buttonIds[buttonIndex] lets the user submit again after a
            // failure.
            activity.findViewById(activity.buttonIds[buttonIndex]).setClickable(true);
            activity.showMessage(message);
        } else {
            if (activity.app.getVipActivity() != null)
                activity.app.getVipActivity().notifyUpdate();
            activity.app.refreshFeed();

            VipEditUserInfoActivity.start(activity.getActivity(), 1);

        }
        // The status is the result code as text, for example "0" on success or "3" for result 3,
        // and STATUS_REQUEST_ERROR when no AppStartup arrived.
        ActionTracker.logAction(ActionLogEntry.create(ActionLogEntry.ActionType.SETPASSWD, "", appStartup != null
                ? "" + appStartup.getResult() : ActionLogEntry.STATUS_REQUEST_ERROR));
    }
}

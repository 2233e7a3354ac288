/*
 * Shows the header progress bar while a user profile save runs and handles its UpdateUserResult. A
 * null result means the request failed. Result 0 shows a success popup, with the earned score when
 * it is nonzero. Any other code shows the server's message or a generic failure, and every outcome
 * logs a SETUSERPROFILE action carrying the activity's gender.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.UpdateUserResult;
import com.dormevio.zhiyue.android.utils.ActionTracker;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ActionLogs.ActionLogEntry;
import com.dormevio.zhiyue.android.view.task.AsyncApiTask;

import java.util.ArrayList;
import java.util.List;

class UserInfoSaveCallback implements AsyncApiTask.Callback {
    final VipEditUserInfoActivity activity;

    UserInfoSaveCallback(VipEditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(Exception ex, Object t, int id) {
        handleUserInfoSave(ex, (UpdateUserResult)t, id);
    }

    @Override
    public void onBegin() {
        activity.findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
    }

    public void handleUserInfoSave(Exception ex, UpdateUserResult updateUserResult, int id) {
        activity.findViewById(R.id.header_progress).setVisibility(View.GONE);
        // The logged values list holds only the gender.
        List<String> firmValues = new ArrayList<String>();
        firmValues.add(activity.gender);
        // The early return means this path logs STATUS_REQUEST_ERROR and skips the result-code log
        // at the end.
        if (updateUserResult == null) {
            activity.showMessage("资料保存失败");
            ActionTracker.logAction(ActionLogEntry.create(ActionLogEntry.ActionType.SETUSERPROFILE, firmValues,
                    ActionLogEntry.STATUS_REQUEST_ERROR));
            return;
        }

        if (updateUserResult.getResult() == 0) {
            // ProfileSavedListener wraps this callback and is handed to the popup as its listener.
            SignScorePopup popup = new SignScorePopup(activity.getActivity(), new ProfileSavedListener(this));
            // A score of 5 is shown as "+5"; a score of 0 shows the popup with no score text.
            if (updateUserResult.getScore() != 0) {
                popup.show("资料保存成功！", "+" + updateUserResult.getScore());
            } else {
                popup.show("资料保存成功！", null);
            }
        } else if (StringUtils.isBlank(updateUserResult.getMessage())) {
            activity.showMessage("资料保存失败");
        } else {
            activity.showMessage(updateUserResult.getMessage());
        }
        // The status is the result code as text, so success logs "0".
        ActionTracker.logAction(ActionLogEntry.create(ActionLogEntry.ActionType.SETUSERPROFILE, firmValues,
                "" + updateUserResult.getResult()));
    }
}

/*
 * Validates the nickname and password typed into VipEditDetailActivity and starts the save. The
 * nickname must be non-blank, at least two characters long and free of special characters, and the
 * password must be non-blank. The first failing check shows its message, logs an input error and
 * returns. When all checks pass, the current submit button is made unclickable and activity.save
 * receives both values, the first image's path as avatar, and the button index so the result
 * callback can re-enable the same button.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.ActionTracker;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ActionLogs.ActionLogEntry;
import com.dormevio.zhiyue.android.view.widget.AutoHideSoftInputEditView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PasswordSubmitClickListener implements View.OnClickListener {
    final VipEditDetailActivity activity;

    PasswordSubmitClickListener(VipEditDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        String nickName = ((AutoHideSoftInputEditView) activity.findViewById(R.id.input_create_nickname)).getText().toString();
        if (StringUtils.isBlank(nickName)) {
            activity.showMessage("昵称不能为空");
            ActionTracker.logAction(ActionLogEntry.create(ActionLogEntry.ActionType.SETPASSWD, "", ActionLogEntry.STATUS_INPUT_ERROR));
            // Each early return ends the click trace opened above, so enter and exit stay paired.
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        // String length counts UTF-16 units: "a" is rejected here, while "ab" goes on to the
        // special character check.
        if (nickName.length() < 2) {
            activity.showMessage("昵称不能少于两个字符");
            ActionTracker.logAction(ActionLogEntry.create(ActionLogEntry.ActionType.SETPASSWD, "", ActionLogEntry.STATUS_INPUT_ERROR));
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        if (StringUtils.containsSpecialChars(nickName)) {
            activity.showMessage("昵称中不可含有特殊字符");
            ActionTracker.logAction(ActionLogEntry.create(ActionLogEntry.ActionType.SETPASSWD, "", ActionLogEntry.STATUS_INPUT_ERROR));
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        String password = ((AutoHideSoftInputEditView) activity.findViewById(R.id.input_create_password)).getText().toString();
        // The password is only checked for blankness, with no length rule.
        if (StringUtils.isBlank(password)) {
            activity.showMessageRes(R.string.error_password_null);
            ActionTracker.logAction(ActionLogEntry.create(ActionLogEntry.ActionType.SETPASSWD, "", ActionLogEntry.STATUS_INPUT_ERROR));
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        // The index is read once and passed on, so the callback that re-enables
        // buttonIds[btnIndex] targets this button even if currentIndex changes meanwhile.
        int btnIndex = activity.currentIndex;
        activity.findViewById(activity.buttonIds[btnIndex]).setClickable(false);
        String head = null;
        // head stays null when there is no image list, when it is empty, or when its first entry
        // is null.
        if (activity.imageList != null && activity.imageList.size() > 0 && activity.imageList.get(0) != null) {
            head = activity.imageList.get(0).getPath();
        }
        activity.save(nickName, password, head, btnIndex);
        NBSEventTraceEngine.onClickEventExit();
    }
}

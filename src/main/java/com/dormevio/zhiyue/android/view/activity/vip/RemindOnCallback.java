/*
 * Reports a request to turn the sign-in reminder on. It mirrors RemindOffCallback with the states
 * reversed: success sets the switch on, and any failure puts it back off so that it matches the
 * server.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.task.ActionTask;

class RemindOnCallback implements ActionTask.ActionCallback {

    final RemindSwitchListener holder;

    RemindOnCallback(RemindSwitchListener holder) {
        this.holder = holder;
    }

    @Override
    public void handle(Exception e, Object result, int code) {
        // The result must be an ActionMessage, or the cast throws ClassCastException.
        handleResult(e, (ActionMessage) result, code);
    }

    @Override
    public void onBegin() {
        holder.activity.notice(holder.activity.getString(R.string.grab_notice_setting));
    }

    public void handleResult(Exception e, ActionMessage value, int code) {
        if (e == null && value != null && value.getCode() == 0) {
            // The server message is shown without a blank check, unlike on the failure path.
            holder.activity.notice(value.getMessage());
            holder.activity.remindSwitch.setState(true);
        } else {
            // Failure picks its notice in this order: the exception text, then a non-blank server
            // message, then the generic failure string.
            if (e != null) {
                holder.activity.notice(holder.activity.getString(R.string.error_set_remind_me_failed) + e.getMessage());
            } else if (value != null) {
                if (StringUtils.isNotBlank(value.getMessage())) {
                    holder.activity.notice(value.getMessage());
                } else {
                    holder.activity.notice(holder.activity.getString(R.string.error_set_remind_me_failed));
                }
            }
            // Runs on every failure, including the case where both inputs are null and no notice
            // appears.
            holder.activity.remindSwitch.setState(false);
        }
    }
}

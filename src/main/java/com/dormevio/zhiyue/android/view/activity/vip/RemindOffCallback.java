/*
 * Reports a request to turn the sign-in reminder off and keeps the reminder switch in line with
 * the server. On success the switch is set off. On any failure it is put back on, so a rejected
 * change never leaves the switch showing off.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.task.ActionTask;

class RemindOffCallback implements ActionTask.ActionCallback {

    final RemindSwitchListener holder;

    RemindOffCallback(RemindSwitchListener holder) {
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
            // On success the server message is shown as it is, even if it is blank.
            holder.activity.notice(value.getMessage());
            holder.activity.remindSwitch.setState(false);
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
            // Runs on every failure, even when the exception and the value are both null and no
            // notice was shown.
            holder.activity.remindSwitch.setState(true);
        }
    }
}

/*
 * Reports a make-up sign-in that was started from the history screen. It shows a notice when the
 * request begins and then one of three outcomes. On success the activity's signAllDays count goes
 * up by one and is returned as the activity result, and the score view is refreshed. It reaches
 * the history activity through RemedyConfirmClickListener, then HistoryDayClickListener, then the
 * adapter.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.VoUserSign;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.task.ActionTask;

class RemedyResultCallback implements ActionTask.ActionCallback {

    final RemedyConfirmClickListener owner;

    RemedyResultCallback(RemedyConfirmClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void handle(Exception e, Object result, int code) {
        // The cast assumes the task delivers a VoUserSign. A result of another type throws
        // ClassCastException here.
        handleResult(e, (VoUserSign) result, code);
    }

    @Override
    public void onBegin() {
        owner.owner.owner.activity.notice(owner.owner.owner.activity.getString(R.string.noice_remedy_signin));
    }

    /**
     * When the exception and the value are both null, none of the branches runs and no notice is
     * shown.
     */
    public void handleResult(Exception e, final VoUserSign value, int code) {

        if (e == null && value != null && value.getCode() == 0) {
            if (StringUtils.isNotBlank(value.getMessage())) {
                owner.owner.owner.activity.notice(value.getMessage());
            } else {
                owner.owner.owner.activity.notice(owner.owner.owner.activity.getString(R.string.text_success_replenish_signin));
            }
            // Counts one more signed day. For example, 5 becomes 6, and 6 is what goes into the
            // result intent.
            owner.owner.owner.activity.signAllDays = owner.owner.owner.activity.signAllDays + 1;
            Intent intent = new Intent();
            intent.putExtra("SIGN_ALL_DAYS", owner.owner.owner.activity.signAllDays);
            // Sets the result again on each success, so after two make-up sign-ins starting from 5
            // the caller receives 7.
            owner.owner.owner.activity.setResult(Activity.RESULT_OK, intent);
            owner.owner.owner.activity.refreshScoreView();
        } else if (e != null) {
            // The exception message is added directly after the failure text.
            owner.owner.owner.activity.notice(owner.owner.owner.activity.getString(R.string.noice_remedy_signin_fail) + e.getMessage());
        } else if (value != null) {
            if (StringUtils.isNotBlank(value.getMessage())) {
                owner.owner.owner.activity.notice(value.getMessage());
            } else {
                owner.owner.owner.activity.notice(owner.owner.owner.activity.getString(R.string.noice_remedy_signin_fail));
            }
        }
    }
}

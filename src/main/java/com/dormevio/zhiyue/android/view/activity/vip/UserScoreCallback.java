/*
 * Loads the user's score for the sign-in history screen. A successful result is stored on the
 * activity, where HistoryDayClickListener compares it with the remedy cost, and the score view is
 * refreshed.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.VoScore;
import com.dormevio.zhiyue.android.view.task.ActionTask;

class UserScoreCallback implements ActionTask.ActionCallback {

    final VipSigninHistoryctivity activity;

    UserScoreCallback(VipSigninHistoryctivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(Exception e, Object result, int code) {
        handleResult(e, (VoScore) result, code);
    }

    @Override
    public void onBegin() {
    }

    /**
     * On failure the previous userScore is kept and only a notice is shown.
     */
    public void handleResult(Exception e, final VoScore value, int code) {
        if (e == null && value != null) {
            activity.userScore = value;
            activity.refreshScoreView();
        } else {
            activity.notice(activity.getString(R.string.error_get_user_score_failed));
        }
    }
}

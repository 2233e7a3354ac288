/*
 * Handles a tap on one day in the sign-in history list and offers a paid make-up sign-in for that
 * day. Nothing happens unless the activity has sign info loaded and the day's status is -1. When
 * the user's score is below the remedy cost, a dialog points them to the score rules through
 * ScoreRulesClickListener. Otherwise a confirm dialog stating the cost leads to
 * RemedyConfirmClickListener. Both follow-up listeners reach this day's record through this
 * listener.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.UsersignHistory;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class HistoryDayClickListener implements View.OnClickListener {

    final UsersignHistory history;
    final VipSigninHistoryctivity.HistoryAdapter owner;

    HistoryDayClickListener(VipSigninHistoryctivity.HistoryAdapter owner, UsersignHistory history) {
        this.owner = owner;
        this.history = history;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);

        // 当补签信息不为空且当天用户的打卡记录为未补签时才能补签
        if (owner.activity.userSign != null && history.getStatus() == -1) {

            // Compares the loaded score with the remedy cost. For example, a score of 10 against a
            // cost of 20 shows the rules dialog, while 20 against 20 shows the confirm dialog.
            if (owner.activity.userScore.getScore() < owner.activity.userSign.getRemedyScore()) {//用户积分过少
                DialogUtils.showDialog(owner.activity.getActivity(), owner.activity.getLayoutInflater(), owner.activity.getString(R.string.error_user_score_less_failed), "", owner.activity.getString(R.string.vip_score_rules), new ScoreRulesClickListener(this), null);
            } else {
                // The remedy cost is put into the notice text with String.format, so the format
                // string must accept that value.
                DialogUtils.showDialog(owner.activity.getActivity(), owner.activity.getLayoutInflater(), String.format(owner.activity.getString(R.string.notice_user_score_to_sign), owner.activity.userSign.getRemedyScore()), "", owner.activity.getString(R.string.btn_ok), new RemedyConfirmClickListener(this), null);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

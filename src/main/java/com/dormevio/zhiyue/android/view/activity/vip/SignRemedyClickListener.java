/*
 * Handles a tap on the remedy control of the sign-in screen. The score cost and day value are
 * fixed when the listener is built. When the activity allows remedy, a confirm dialog shows the
 * cost and the remedy target and leads to SignRemedyConfirmListener. Otherwise the history screen
 * opens with the current sign info and request code 3.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SignRemedyClickListener implements View.OnClickListener {

    final VipSignInActivity activity;
    /**
     * The cost shown in the confirm text. It is not sent with the request.
     */
    final int score;
    /**
     * Passed on as the day value of the request that SignRemedyConfirmListener sends.
     */
    final int day;

    SignRemedyClickListener(VipSignInActivity activity, int score, int day) {
        this.activity = activity;
        this.score = score;
        this.day = day;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (activity.remedyEnabled) {
            // The string is formatted with two arguments, the cost and then the remedy target.
            DialogUtils.showDialog(activity.getActivity(), activity.getLayoutInflater(), String.format(activity.getString(R.string.text_notice_use_score_to_sign), score, activity.userSign.getRemedyTarget()), "", activity.getString(R.string.btn_ok), new SignRemedyConfirmListener(this), null);
        } else {
            VipSigninHistoryctivity.start(activity.getActivity(), activity.userSign, 3);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

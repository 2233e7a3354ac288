/*
 * Serves as the button of the not-enough-score dialog that HistoryDayClickListener shows, and
 * opens the score rules screen from the history activity.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ScoreRulesClickListener implements DialogUtils.DialogClickListener {

    final HistoryDayClickListener owner;

    ScoreRulesClickListener(HistoryDayClickListener owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Reaches the history activity through the day listener and then its adapter, and uses it
        // as the context to start from.
        VipScoreRulesActivity.start(owner.owner.activity.getActivity());
        NBSEventTraceEngine.onClickEventExit();
    }

}

/*
 * Sends the make-up sign-in request for the one history day the user tapped and confirmed. The
 * request uses the date of that day's record, reached through HistoryDayClickListener, and
 * RemedyResultCallback reports the outcome.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.view.task.UserSignTask;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
class RemedyConfirmClickListener implements DialogUtils.DialogClickListener {

    final HistoryDayClickListener owner;

    RemedyConfirmClickListener(HistoryDayClickListener owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Holds exactly one date, the tapped day's.
        List<String> list = new ArrayList<String>();
        list.add(owner.history.getDate());
        // Passes false and 0 with a date list. The sign screen's SignRemedyConfirmListener passes
        // true, a day count and a null list instead.
        new UserSignTask(owner.owner.activity.zhiyueModel).remedySign(false, 0, list, new RemedyResultCallback(this));
        NBSEventTraceEngine.onClickEventExit();
    }
}

/*
 * Forwards a dialog button tap on the card screen to the change card row, so the dialog and the
 * row share one handler. The tracing calls wrap the forwarded click the same way as in the other
 * listeners here.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class MyCardChangeCardClickListener implements DialogUtils.DialogClickListener {
    final MyCardActivity activity;

    MyCardChangeCardClickListener(MyCardActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // performClick runs whatever listener the lay_change_card view has, so changing that
        // listener also changes what this button does.
        this.activity.findViewById(R.id.lay_change_card).performClick();
        NBSEventTraceEngine.onClickEventExit();
    }
}

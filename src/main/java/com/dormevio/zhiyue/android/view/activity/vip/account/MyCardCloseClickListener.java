/*
 * Closes the card screen when a dialog button is tapped, wrapping the action in the same click
 * tracing calls as the other listeners in this package.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.view.View;

import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class MyCardCloseClickListener implements DialogUtils.DialogClickListener {
    final MyCardActivity activity;

    MyCardCloseClickListener(MyCardActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // finish is called between the enter and exit tracing calls, so the click is still
        // recorded while the activity closes.
        this.activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}

/*
 * Switches VipMessageCenterActivity to message type "-1" when clicked, between the click trace
 * enter and exit calls. The Ten and Three listeners do the same with a different type string.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class MessageRejectClickListener implements View.OnClickListener {
    final VipMessageCenterActivity activity;

    MessageRejectClickListener(VipMessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.switchMessageType("-1");
        NBSEventTraceEngine.onClickEventExit();
    }
}

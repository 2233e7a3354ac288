/*
 * Confirm handler for the login prompt that PrivateChatClickListener shows to a missing or
 * anonymous user. It opens VipLoginActivity from the detail screen's activity, which it reaches
 * through the parent listener, between the tracing enter and exit calls.
 */
package com.dormevio.zhiyue.android.view.activity.serviceprovider;

import android.view.View;

import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LoginPromptClickListener implements DialogUtils.DialogClickListener {
    final PrivateChatClickListener parentListener;

    LoginPromptClickListener(PrivateChatClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The parent listener is used only to reach its detail activity.
        VdsAgent.onClick(this, v); NBSEventTraceEngine.onClickEventEnter(v,this);VipLoginActivity.start(parentListener.detailActivity.getActivity());NBSEventTraceEngine.onClickEventExit();
    }
}

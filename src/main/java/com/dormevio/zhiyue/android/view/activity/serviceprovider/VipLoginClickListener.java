/*
 * Dialog confirm handler that opens VipLoginActivity from the detail screen's activity, with the
 * click recorded by the VdsAgent and NBSEventTraceEngine hooks.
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
class VipLoginClickListener implements DialogUtils.DialogClickListener {

    final ServiceDetailInfoActivity detailActivity;

    VipLoginClickListener(ServiceDetailInfoActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Unlike LoginPromptClickListener, this handler holds the detail activity directly instead
        // of reaching it through another listener.
        VdsAgent.onClick(this, v); NBSEventTraceEngine.onClickEventEnter(v,this);VipLoginActivity.start(detailActivity.getActivity());NBSEventTraceEngine.onClickEventExit();
    }
}

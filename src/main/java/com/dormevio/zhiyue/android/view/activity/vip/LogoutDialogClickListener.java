/*
 * Handles the button of the dialog that LogoutResultListener shows. After the analytics hooks
 * record the click, it runs the page's OnSuccessCallback, which by default is
 * LoginRedirectCallback: that opens login and finishes the activity, unless setCallback replaced
 * it.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LogoutDialogClickListener implements DialogUtils.DialogClickListener {
    final LogoutResultListener resultListener;

    LogoutDialogClickListener(LogoutResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.resultListener.page.callback.onSuccess();
        NBSEventTraceEngine.onClickEventExit();
    }
}

/*
 * Sends the make-up sign-in request from the sign-in screen after the user confirms. It passes
 * true, the day fixed in SignRemedyClickListener and no date list, and lets RemedySignCallback
 * update the screen.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.view.task.UserSignTask;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SignRemedyConfirmListener implements DialogUtils.DialogClickListener {

    final SignRemedyClickListener signClick;

    SignRemedyConfirmListener(SignRemedyClickListener signClick) {
        this.signClick = signClick;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A new UserSignTask is created for each confirmation and uses the activity's model.
        new UserSignTask(signClick.activity.zhiyueModel).remedySign(true, signClick.day, null, new RemedySignCallback(this));
        NBSEventTraceEngine.onClickEventExit();
    }

}

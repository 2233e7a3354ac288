/*
 * Login button of the dialog shown to anonymous users after a shop long press; it starts
 * VipLoginActivity for a result from the fragment's context.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LoginClickListener implements DialogUtils.DialogClickListener {

    final CollectedShopLongClickListener parent;

    LoginClickListener(CollectedShopLongClickListener parent) {
        this.parent = parent;
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The context is cast to Activity, so the fragment's context must be an Activity; 4 is the
        // request code under which the result comes back.
        VipLoginActivity.startForResult((Activity) parent.fragment.context, 4);
        NBSEventTraceEngine.onClickEventExit();
    }
}

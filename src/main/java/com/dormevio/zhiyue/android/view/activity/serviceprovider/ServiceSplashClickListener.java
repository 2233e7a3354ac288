/*
 * Opens ServiceSplashActivity from the collections screen when the bound view is tapped, passing
 * FixNavActivity.REQ_REFRESH as the request code, between the tracing enter and exit calls.
 */
package com.dormevio.zhiyue.android.view.activity.serviceprovider;

import android.view.View;

import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ServiceSplashClickListener implements View.OnClickListener {
    final ServiceCollectionsActivity activity;

    ServiceSplashClickListener(ServiceCollectionsActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v,this);
            // The request code is FixNavActivity's REQ_REFRESH constant, not one defined in this
            // package.
            ServiceSplashActivity.start(activity.getActivity(), FixNavActivity.REQ_REFRESH);
            NBSEventTraceEngine.onClickEventExit();
    }
}

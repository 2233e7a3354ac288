/*
 * Handles the cancel button on rows where isSuspendedEx1 is true by passing the product id tag to
 * the collections activity's cancelFavorite, between the tracing enter and exit calls.
 */
package com.dormevio.zhiyue.android.view.activity.serviceprovider;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class StopServiceClickListener implements View.OnClickListener {
    final ServiceCollectionItemBinder binder;

    StopServiceClickListener(ServiceCollectionItemBinder binder) {
        this.binder = binder;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v,this);
            // The binder sets this id tag in the same branch that attaches this listener.
            binder.activity.cancelFavorite((String) v.getTag());
            NBSEventTraceEngine.onClickEventExit();
    }
}

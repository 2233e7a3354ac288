/*
 * Handles a tap on a collection row's cancel button by passing the product id stored as the tapped
 * view's tag to the collections activity's cancelFavorite, with the click recorded by the VdsAgent
 * and NBSEventTraceEngine hooks on either side.
 */
package com.dormevio.zhiyue.android.view.activity.serviceprovider;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CancelFavoriteClickListener implements View.OnClickListener {
    final ServiceCollectionItemBinder binder;

    CancelFavoriteClickListener(ServiceCollectionItemBinder binder) {
        this.binder = binder;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v,this);
            // The tag must be the String product id the binder set before attaching this listener,
            // because any other tag type fails the cast.
            binder.activity.cancelFavorite((String) v.getTag());
            NBSEventTraceEngine.onClickEventExit();
    }
}

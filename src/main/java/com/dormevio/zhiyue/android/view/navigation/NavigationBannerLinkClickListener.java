/*
 * Opens the link of one MixFeedItemBvo when a dialog button is clicked. It passes the activity
 * from DistrictMenuController and the item's link to LinkNavigator.navigate.
 */
package com.dormevio.zhiyue.android.view.navigation;

import android.view.View;

import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.view.commen.LinkNavigator;
import com.dormevio.zhiyue.android.view.widget.DialogUtils.DialogClickListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class NavigationBannerLinkClickListener implements DialogClickListener {

    /**
     * Supplies the navigation context, fetched at click time rather than when this listener is
     * built.
     */
    final DistrictMenuController controller;
    final MixFeedItemBvo item;

    NavigationBannerLinkClickListener(DistrictMenuController controller,
            MixFeedItemBvo item) {
        this.controller = controller;
        this.item = item;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The two tracing calls wrap the handler body, and the exit call comes after navigate, so
        // navigation runs between enter and exit.
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        LinkNavigator.navigate(controller.getActivity(),
                item.getLink());
        NBSEventTraceEngine.onClickEventExit();
    }

}

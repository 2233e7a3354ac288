/*
 * Handles a click on the order-detail entry: an anonymous user is sent to the VIP login screen,
 * anyone else to the order edit screen for the current clip, each started for a result with a
 * request code held by MainController.
 */
package com.dormevio.zhiyue.android.view.activity.main;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.view.activity.order.OrderDetailEditActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class OrderDetailClickListener implements View.OnClickListener {

    final MainController mainActivity;

    OrderDetailClickListener(MainController mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Any Exception is swallowed so the exit hook below still runs after the enter hook.
        try {
            User user = mainActivity.zhiyueModel.getUser();
            if (user.isAnonymous()) {
                VipLoginActivity.startForResult(mainActivity.getActivity(), mainActivity.requestOrderEdit);
            } else {
                // Clip id and tag are read from the shared feedParams, whose tag TagSelectListener
                // updates when a sub-column tag is picked.
                OrderDetailEditActivity.startForClip(mainActivity.getActivity(), null,
                        mainActivity.feedParams.getClipId(), mainActivity.feedParams.getTag(), mainActivity.requestOrderDetailEdit);
            }
        } catch (Exception e) {
            // failures are ignored
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}

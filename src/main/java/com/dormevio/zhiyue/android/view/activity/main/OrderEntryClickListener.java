/*
 * Handles a click on the order entry: an anonymous user is sent to the VIP login screen with the
 * requestOrderEdit code, anyone else starts a load of their orders, and OrderLoadCallback turns
 * that result into a screen.
 */
package com.dormevio.zhiyue.android.view.activity.main;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.view.task.AccountRequest;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class OrderEntryClickListener implements View.OnClickListener {

    final MainController mainActivity;

    OrderEntryClickListener(MainController mainActivity) {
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
                // OrderLoadCallback reaches MainController through this listener's mainActivity
                // field.
                new AccountRequest(mainActivity.zhiyueModel).loadOrders(new OrderLoadCallback(this), false);
            }
        } catch (Exception e) {
            // failures are ignored
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}

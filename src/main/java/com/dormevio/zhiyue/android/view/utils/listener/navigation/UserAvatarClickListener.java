/*
 * Click handler for the user avatar. It picks the destination from the model's sign-in state at
 * the moment of the click: anonymous users go to the sign-in screen, and signed-in users go to the
 * member center.
 */
package com.dormevio.zhiyue.android.view.utils.listener.navigation;

import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.navigation.action.NavigationHandler;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * The user's avatar: a guest is sent to sign in, a member to the member center.
 */
@NBSInstrumented
public class UserAvatarClickListener implements View.OnClickListener {

    final NavigationHandler navigator;
    final ZhiyueApplication app;

    public UserAvatarClickListener(NavigationHandler navigator, ZhiyueApplication app) {
        this.navigator = navigator;
        this.app = app;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The state is read on every click rather than stored at construction, so signing in or
        // out between taps changes where the next tap goes.
        if (app.getModel().isUserAnonymous()) {
            navigator.openVipLogin();
        } else {
            navigator.openVipCenter(null);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

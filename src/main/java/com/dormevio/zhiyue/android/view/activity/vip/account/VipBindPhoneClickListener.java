/*
 * Handles a tap that starts phone setup for the account from the card screen. Anonymous users have
 * the screen closed. A user without a phone number goes to phone verification, and a user with one
 * goes to the bind phone screen with the account_bind_phone title and the "bind" argument. The
 * VdsAgent and NBSEventTraceEngine calls around the body record the click for the tracing agents.
 */
package com.dormevio.zhiyue.android.view.activity.vip.account;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.order.pay.ShopAccountVerifyPhoneActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipBindPhoneActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class VipBindPhoneClickListener implements View.OnClickListener {
    final MyCardActivity activity;

    VipBindPhoneClickListener(MyCardActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The anonymous check comes first, so the phone lookup below runs only for a signed-in
        // user.
        if (((ZhiyueApplication) this.activity.getApplicationContext()).getModel().isUserAnonymous()) {
            this.activity.finish();
            // onClickEventExit is repeated before returning so the tracing pair stays balanced on
            // the early exit path.
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // An empty phone on the model's current user selects verification; any non-empty value
        // selects binding.
        if (StringUtils.isEmpty(((ZhiyueApplication) this.activity.getApplicationContext()).getModel().getUser().getPhone())) {
            ShopAccountVerifyPhoneActivity.startVerify(this.activity.getActivity(), 2);
        } else {
            VipBindPhoneActivity.start(this.activity.getActivity(), 1, this.activity.getString(R.string.account_bind_phone), "bind");
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

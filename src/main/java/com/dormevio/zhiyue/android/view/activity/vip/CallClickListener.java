/*
 * Click handler that opens a confirmation dialog titled with the call string and showing the
 * activity's servicePhone; confirming hands off to CallConfirmListener, which dials the number.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CallClickListener implements View.OnClickListener {
    final VipSnsLoginBindPhoneVerifyActivity activity;

    CallClickListener(VipSnsLoginBindPhoneVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // CallConfirmListener gets this listener rather than the activity and reaches the phone
        // number through it; the cancel listener argument is null.
        DialogUtils.showDialog(activity.getActivity(), activity.getActivity().getLayoutInflater(), activity.getString(R.string.call), activity.servicePhone, activity.getString(R.string.btn_ok), activity.getString(R.string.btn_cancel), true, new CallConfirmListener(this), null);
        NBSEventTraceEngine.onClickEventExit();
    }
}

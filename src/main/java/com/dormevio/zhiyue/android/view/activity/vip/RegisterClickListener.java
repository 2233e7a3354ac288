/*
 * Handles the header "go register" button of VipLoginPanel. It scans ActivityStack, and if any
 * VipRegisterActivity is already in it, it finishes the panel's activity instead of opening
 * another register page. Otherwise it starts VipRegisterActivity for a result with the panel's
 * registerRequestCode, which VipLoginPanel.onActivityResult matches to fetch user data.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.view.ActivityStack;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
class RegisterClickListener implements View.OnClickListener {
    final VipLoginPanel owner;

    RegisterClickListener(VipLoginPanel owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);

        List<Activity> activities = ActivityStack.getInstance().getActivities();
        if (activities != null && activities.size() > 0) {
            // 注册页已在栈中时直接关闭当前页返回
            boolean registerOpen = false;
            // The loop sets the flag for any matching entry and does not stop early. A null or
            // empty stack skips the scan and starts the register page directly.
            for (int i = activities.size() - 1; i >= 0; i--) {
                if (activities.get(i) instanceof VipRegisterActivity) {
                    registerOpen = true;
                }
            }
            if (registerOpen) {
                owner.getActivity().finish();
            } else {
                VipRegisterActivity.startForResult(owner.getActivity(), owner.registerRequestCode);
            }
        } else {
            VipRegisterActivity.startForResult(owner.getActivity(), owner.registerRequestCode);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

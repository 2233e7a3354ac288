package com.dormevio.zhiyue.android.view.activity.vip;

import android.widget.CompoundButton;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * The daily sign-in reminder switch: the new state is sent, and the callbacks set the switch to
 * what the server took.
 */
class RemindSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final VipSignInActivity activity;

    RemindSwitchListener(VipSignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, final boolean on) {
        new ActionTask<ActionMessage>() {
            @Override
            protected ActionMessage doAction() throws Exception {
                return activity.zhiyueModel.getUserManager().userSignRemind(on ? "1" : "0");
            }
        }.setCallback(on ? new RemindOnCallback(this) : new RemindOffCallback(this)).execute(new Void[0]);
    }
}

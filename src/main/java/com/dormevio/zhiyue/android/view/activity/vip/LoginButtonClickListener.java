/*
 * Handles clicks on the login button that VipLoginController installs. It reads the phone number,
 * normalized by InputUtils, and the raw password from the controller's views. If either is blank
 * it shows a toast prompt and stops; otherwise it passes both to VipLoginController.login.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.utils.InputUtils;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LoginButtonClickListener implements View.OnClickListener {
    final VipLoginController owner;

    LoginButtonClickListener(VipLoginController owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        //  校验输入后登录
        String username = InputUtils.normalizePhone(owner.views.usernameInput
                .getText().toString());
        String password = owner.views.passwordInput.getText().toString();

        // The phone is checked before the password, so with both blank only the phone prompt
        // appears. Each early return calls onClickEventExit first so the trace enter and exit
        // calls stay paired.
        if (StringUtils.isBlank(username)) {
            owner.showToast("请输入手机号");
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        if (StringUtils.isBlank(password)) {
            owner.showToast("请输入密码");
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        owner.login(username, password);
        NBSEventTraceEngine.onClickEventExit();
    }
}

/*
 * Checks the nickname and password fields of the bind-phone password screen, then hands them to
 * the activity's submit method. Each check that fails puts its own message into the shared hint
 * TextView, logs an INPUT_INVALID SETPASSWD entry and returns before anything is submitted. The
 * checks run in a fixed order, so only the first failure is reported. Every return path calls
 * NBSEventTraceEngine.onClickEventExit so that it pairs with the enter call made at the start.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.ActionLogs;
import com.dormevio.zhiyue.android.utils.ActionTracker;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.widget.AutoHideSoftInputEditView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class BindPhoneSubmitClickListener implements View.OnClickListener {

    final VipSnsLoginBindPhonePasswordActivity activity;

    BindPhoneSubmitClickListener(VipSnsLoginBindPhonePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The two tracing SDK hooks run before any of the listener's own logic. The exit call is
        // repeated before each return below.
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        ((TextView) activity
                .findViewById(R.id.text_reset_password_hint))
                .setVisibility(View.INVISIBLE);

        // The password is read before any check but is only checked after all the nickname checks
        // pass.
        String password = ((AutoHideSoftInputEditView) activity
                .findViewById(R.id.input_reset_password))
                .getText()
                .toString();

        final String nickName = ((AutoHideSoftInputEditView) activity
                .findViewById(R.id.et_vslbpp_nickname))
                .getText()
                .toString();

        // First check: an empty nickname. The hint that was hidden above is shown again with the
        // empty-nickname message.
        if (StringUtils.isBlank(nickName)) {
            ((TextView) activity
                    .findViewById(R.id.text_reset_password_hint))
                    .setText("昵称不能为空");
            ((TextView) activity
                    .findViewById(R.id.text_reset_password_hint))
                    .setVisibility(View.VISIBLE);
            ActionTracker.track(ActionLogs.ActionLogEntry
                    .create(ActionLogs.ActionLogEntry.ActionType.SETPASSWD, "",
                            ActionLogs.ActionLogEntry.INPUT_INVALID));
            // The exit hook must run before this early return, or the trace engine would be left
            // with an enter call that has no matching exit.
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        // Second check: a nickname containing characters that StringUtils.hasSpecialChars rejects.
        // This runs only after the blank check passed.
        if (StringUtils.hasSpecialChars(nickName)) {
            ((TextView) activity
                    .findViewById(R.id.text_reset_password_hint))
                    .setText("昵称不可含有特殊字符");
            ((TextView) activity
                    .findViewById(R.id.text_reset_password_hint))
                    .setVisibility(View.VISIBLE);
            ActionTracker.track(ActionLogs.ActionLogEntry
                    .create(ActionLogs.ActionLogEntry.ActionType.SETPASSWD, "",
                            ActionLogs.ActionLogEntry.INPUT_INVALID));
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // Third check: the raw string length, with no trimming. A one-character nickname fails
        // here, and a two-character one passes.
        if (nickName.length() < 2) {
            ((TextView) activity
                    .findViewById(R.id.text_reset_password_hint))
                    .setText("昵称不能少于两个字符");
            ((TextView) activity
                    .findViewById(R.id.text_reset_password_hint))
                    .setVisibility(View.VISIBLE);
            ActionTracker.track(ActionLogs.ActionLogEntry
                    .create(ActionLogs.ActionLogEntry.ActionType.SETPASSWD, "",
                            ActionLogs.ActionLogEntry.INPUT_INVALID));
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        // The password is only checked for blankness. It has no length or character rule here,
        // unlike the nickname.
        if (StringUtils.isBlank(password)) {
            ((TextView) activity
                    .findViewById(R.id.text_reset_password_hint))
                    .setText(R.string.error_password_null);
            ((TextView) activity
                    .findViewById(R.id.text_reset_password_hint))
                    .setVisibility(View.VISIBLE);
            ActionTracker.track(ActionLogs.ActionLogEntry
                    .create(ActionLogs.ActionLogEntry.ActionType.SETPASSWD, "",
                            ActionLogs.ActionLogEntry.INPUT_INVALID));
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        // The button is made unclickable before submitting, so a second tap cannot send a
        // duplicate request. BindPhoneCallback makes it clickable again only on failure.
        activity.submitButton.setClickable(false);
        activity.submit(nickName, password);
        NBSEventTraceEngine.onClickEventExit();
    }
}

/*
 * Starts a private chat with the provider shown on the detail screen, but only for a signed-in,
 * non-anonymous user. Any other user gets a confirm dialog asking them to log in, and
 * LoginPromptClickListener handles that dialog's confirm button. The user is read from the
 * application's user manager on every click, so a login finished after the dialog takes effect on
 * the next tap.
 */
package com.dormevio.zhiyue.android.view.activity.serviceprovider;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.view.activity.chatting.ChattingUtils;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PrivateChatClickListener implements View.OnClickListener {

    final ServiceDetailInfoActivity detailActivity;

    PrivateChatClickListener(ServiceDetailInfoActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v,this);
            User user = ZhiyueApplication.getInstance().getUserManager().getUser();
            // A missing user and an anonymous one take the same login-prompt path.
            if (user == null || user.isAnonymous()) {

                DialogUtils.showConfirmDialog(detailActivity.getActivity(), detailActivity.getActivity().getLayoutInflater(),
                        detailActivity.getActivity().getString(R.string.ask_login), detailActivity.getActivity().getString(R.string.action_ask_login),
                        detailActivity.getActivity().getString(R.string.btn_login), true, new LoginPromptClickListener(this));
            } else {
                // The chat is addressed by the provider's name and app customer id, so
                // detailActivity.provider must be set before this branch runs.
                ChattingUtils.startPrivateChatting(detailActivity.getActivity(), detailActivity.provider.getName(),
                        detailActivity.provider.getApp_customer_id());
            }
            NBSEventTraceEngine.onClickEventExit();
    }
}

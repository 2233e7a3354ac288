/*
 * Handles the answer to the WeChat account request on the panel: the progress bar shows while the
 * request runs. A failure or a null answer shows a toast. An account that needs a phone opens
 * VipSnsLoginBindPhoneVerifyActivity with its token under panel.vipRequestCode, and any other
 * account makes the panel fetch the remote user data.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.BindUser;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * WeChat sign-in: the account of the WeChat user is loaded; without a phone it is bound first.
 */
class WeiXinBindCallback implements ActionTask.ActionCallback<BindUser> {
    final VipLoginPanel panel;

    WeiXinBindCallback(VipLoginPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onBegin() {
        panel.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void handle(Exception e, BindUser result, int what) {
        panel.progressBar.setVisibility(View.GONE);
        // A null result without an exception also fails, with nothing added after the message.
        if (e != null || result == null) {
            panel.showToast(panel.getActivity().getString(R.string.vip_login_failed)
                    + (e != null ? e.getMessage() : ""));
        } else if (result.isNeedBindPhone()) {
            VipSnsLoginBindPhoneVerifyActivity.startForResult(panel.getActivity(), result.getToken(),
                    panel.vipRequestCode);
        } else {
            panel.fetchRemoteUserData();
        }
    }
}

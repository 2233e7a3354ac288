/*
 * Finishes a sign-in done elsewhere: once the member's info has loaded, the login panel hides its
 * spinner and then either completes the login or shows a failure toast.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.task.UserInfoLoadTask;

/**
 * The member loaded after a sign-in elsewhere (register, third party, phone binding).
 */
class UserInfoLoadCallback implements UserInfoLoadTask.ActionCallback {
    final VipLoginPanel panel;

    UserInfoLoadCallback(VipLoginPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onSuccess(Object result) {
        // Both outcomes hide the spinner first, so neither one leaves it showing.
        panel.progressBar.setVisibility(View.GONE);
        panel.onLoginSuccess();
    }

    @Override
    public void onFailure(Object result) {
        panel.progressBar.setVisibility(View.GONE);
        // The result object is not inspected, so every failure shows the same login-failed text.
        panel.showToast(panel.getActivity().getString(R.string.vip_login_failed));
    }
}

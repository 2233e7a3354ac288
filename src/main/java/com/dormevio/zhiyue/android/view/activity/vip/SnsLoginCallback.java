package com.dormevio.zhiyue.android.view.activity.vip;

/**
 * A third-party sign-in succeeded: the member is loaded; else the reason shows.
 */
class SnsLoginCallback implements SnsLoginController.Callback {
    final VipLoginPanel panel;

    SnsLoginCallback(VipLoginPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onSnsLogin(boolean succeeded, String message) {
        if (succeeded)
            panel.fetchRemoteUserData();
        else if (message != null)
            panel.showToast(message);
    }
}

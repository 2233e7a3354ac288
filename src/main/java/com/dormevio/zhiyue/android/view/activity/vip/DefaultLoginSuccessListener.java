package com.dormevio.zhiyue.android.view.activity.vip;

/**
 * After a sign-in the login screen closes; a panel inside another screen opens the member area.
 */
class DefaultLoginSuccessListener implements VipLoginPanel.LoginSuccessListener {
    final VipLoginPanel panel;

    DefaultLoginSuccessListener(VipLoginPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onSuccess() {
        if (panel.getActivity() instanceof VipLoginActivity) {
            panel.getActivity().finish();
        } else {
            VipView vipView = panel.app.getVipView();
            if (vipView != null)
                vipView.open(panel.getActivity());
        }
    }
}

/*
 * Default login redirect for VipMePage: starts the login screen for result under the page's
 * loginRequestCode, then finishes the hosting activity.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

class LoginRedirectCallback implements VipMePage.OnSuccessCallback {
    final VipMePage page;

    LoginRedirectCallback(VipMePage page) {
        this.page = page;
    }

    @Override
    public void onSuccess() {
        VipLoginActivity.startForResult(this.page.getActivity(), this.page.loginRequestCode);
        this.page.getActivity().finish();
    }
}

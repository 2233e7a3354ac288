/*
 * Callback that NavigationHandlerImpl.openBindPhone hands to UserInfoLoadTask. After the user-info
 * load, a user with no phone goes to the bind-phone screen and a user with a phone goes to the
 * score mall for the stored target id. A failed load sends the user to the login screen.
 */
package com.dormevio.zhiyue.android.view.navigation.action;

import android.text.TextUtils;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.view.task.UserInfoLoadTask;
import com.dormevio.zhiyue.android.view.activity.launcher.ScoreMallLauncher;
import com.dormevio.zhiyue.android.view.activity.vip.VipBindPhoneActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;

class BindPhoneCallback implements UserInfoLoadTask.ActionCallback {

    final int bindRequestCode;
    final NavigationHandlerImpl navigator;
    final ZhiyueApplication app;
    final String targetId;
    final int loginRequestCode;

    /**
     * Both request codes come from the caller rather than from the handler's fields, so each call
     * site picks its own codes for the bind and login screens.
     */
    BindPhoneCallback(NavigationHandlerImpl navigator, ZhiyueApplication application, int requestCode, String targetId, int loginRequestCode) {
        this.navigator = navigator;
        this.app = application;
        this.bindRequestCode = requestCode;
        this.targetId = targetId;
        this.loginRequestCode = loginRequestCode;
    }

    @Override
    public void onSuccess(Object result) {

        User user = app.getModel().getUser();
        // If the model still has no user after a successful load, nothing opens.
        if (user != null) {

            if (TextUtils.isEmpty(user.getPhone())) {
                VipBindPhoneActivity.startForResult(navigator.activity, bindRequestCode, "", "bind");
            } else {
                ScoreMallLauncher.openScoreMall(navigator.activity, "", targetId);
            }
        }

    }

    @Override
    public void onFailure(Object result) {
        VipLoginActivity.startForResult(navigator.activity, loginRequestCode);
    }
}

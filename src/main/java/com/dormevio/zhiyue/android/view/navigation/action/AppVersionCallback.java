/*
 * Callback that NavigationHandlerImpl.checkAppVersion hands to UserInfoLoadTask: once user info
 * loads, it starts the update on the given AppVersion2. If the load fails, it opens
 * VipLoginActivity for a result under the handler's versionRequestCode.
 */
package com.dormevio.zhiyue.android.view.navigation.action;

import com.dormevio.zhiyue.android.view.task.UserInfoLoadTask;
import com.dormevio.zhiyue.android.view.activity.AppVersion2;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;

class AppVersionCallback implements UserInfoLoadTask.ActionCallback {

    final NavigationHandlerImpl navigator;
    final AppVersion2 appVersion;

    AppVersionCallback(NavigationHandlerImpl navigator,
                       AppVersion2 version) {
        this.navigator = navigator;
        this.appVersion = version;
    }

    @Override
    public void onSuccess(Object result) {
        try {
            appVersion.startUpdate();
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(Object result) {
        VipLoginActivity.startForResult(navigator.activity, navigator.versionRequestCode);
    }
}

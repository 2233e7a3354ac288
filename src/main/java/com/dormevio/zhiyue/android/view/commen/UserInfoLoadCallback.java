package com.dormevio.zhiyue.android.view.commen;

import android.app.Activity;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.UserInfoLoadTask;

/**
 * After registering: with the new member loaded, the feed is refreshed and avatar and phone are
 * kept in the local store, as after a login.
 */
class UserInfoLoadCallback implements UserInfoLoadTask.ActionCallback {

    final Activity activity;
    final ZhiyueApplication app;

    UserInfoLoadCallback(Activity activity, ZhiyueApplication app) {
        this.activity = activity;
        this.app = app;
    }

    @Override
    public void onSuccess(Object result) {
        User user = (User) result;
        app.refreshFeed();
        app.getLocalStore().setAvatar(user.getAvatar());
        app.getLocalStore().setPhone(user.getPhone());
        ToastUtils.show(activity, "登录成功");
    }

    @Override
    public void onFailure(Object result) {
        ToastUtils.show(activity, "获取用户信息失败");
    }
}

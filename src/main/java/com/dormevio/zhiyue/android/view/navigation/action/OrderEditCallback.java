/*
 * Callback that NavigationHandlerImpl.openOrderEdit hands to UserInfoLoadTask: after a successful
 * load it opens the order edit screen with null and 0 as arguments. On failure it opens login
 * under orderRequestCode.
 */
package com.dormevio.zhiyue.android.view.navigation.action;

import com.dormevio.zhiyue.android.view.task.UserInfoLoadTask;
import com.dormevio.zhiyue.android.view.activity.order.OrderDetailEditActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;

class OrderEditCallback implements UserInfoLoadTask.ActionCallback {

    final NavigationHandlerImpl navigator;

    OrderEditCallback(NavigationHandlerImpl navigator) {
        this.navigator = navigator;
    }

    @Override
    public void onSuccess(Object result) {
        try {
            OrderDetailEditActivity.startEdit(navigator.activity, null, 0);
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(Object result) {
        VipLoginActivity.startForResult(navigator.activity, navigator.orderRequestCode);
    }
}

/*
 * Callback that NavigationHandlerImpl.openNewArticle hands to UserInfoLoadTask. On success it
 * checks the user's permission and opens the draft editor on a new draft. On failure it sends the
 * user to VipLoginActivity under the handler's draftRequestCode.
 */
package com.dormevio.zhiyue.android.view.navigation.action;

import com.dormevio.zhiyue.android.api.client.exception.ApiJsonException;
import com.dormevio.zhiyue.android.model.meta.draft.ArticleDraft;
import com.dormevio.zhiyue.android.model.meta.draft.UploadStat;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.UserInfoLoadTask;
import com.dormevio.zhiyue.android.view.activity.admin.DraftEditLauncher;
import com.dormevio.zhiyue.android.view.activity.main.UserPermissionUtils;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;

class ArticleDraftCallback implements UserInfoLoadTask.ActionCallback {

    final NavigationHandlerImpl navigator;

    ArticleDraftCallback(NavigationHandlerImpl navigator) {
        this.navigator = navigator;
    }

    @Override
    public void onSuccess(Object result) {
        // Permission is read from the app model; without it a toast is shown and no draft is
        // created.
        if (!UserPermissionUtils.hasPermission(navigator.app.getModel())) {
            ToastUtils.show(navigator.activity, "用户无权限");
            return;
        }

        try {
            // Each call makes a fresh draft with UN_PROCESS status, seeded with the current time
            // in milliseconds, so no earlier draft is reused.
            ArticleDraft draft = new ArticleDraft(
                    System.currentTimeMillis(), "",
                    "20002",
                    UploadStat.UN_PROCESS);
            DraftEditLauncher.startDraftEdit(navigator.activity, draft);
        } catch (ApiJsonException e) {
        }
    }

    @Override
    public void onFailure(Object result) {
        VipLoginActivity.startForResult(navigator.activity,
                navigator.draftRequestCode);
    }
}

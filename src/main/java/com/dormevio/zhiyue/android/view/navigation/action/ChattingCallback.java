/*
 * Callback that NavigationHandlerImpl.openChattingGroup hands to UserInfoLoadTask. On a successful
 * load it opens the chatting screen with the chat title that was read from the clip list; on
 * failure it opens login under chattingRequestCode.
 */
package com.dormevio.zhiyue.android.view.navigation.action;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.task.UserInfoLoadTask;
import com.dormevio.zhiyue.android.view.activity.chatting.ChattingUtils;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;

class ChattingCallback implements UserInfoLoadTask.ActionCallback {

    final NavigationHandlerImpl navigator;
    final String chattingTitle;

    ChattingCallback(NavigationHandlerImpl navigator,
                     String chattingTitle) {
        this.navigator = navigator;
        this.chattingTitle = chattingTitle;
    }

    @Override
    public void onSuccess(Object result) {
        // The screen only opens when the app reports it is published, yet the transition below is
        // applied either way.
        if (navigator.app.isPublished()) {
            ChattingUtils.startChattingActivity(navigator.activity,
                    chattingTitle, null, false);
        }
        navigator.activity.overridePendingTransition(R.anim.grow_from_middle,
                R.anim.shrink_to_middle);
    }

    @Override
    public void onFailure(Object result) {
        VipLoginActivity.startForResult(navigator.activity,
                navigator.chattingRequestCode);
    }
}

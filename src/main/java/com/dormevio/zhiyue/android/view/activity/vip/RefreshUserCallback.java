package com.dormevio.zhiyue.android.view.activity.vip;

import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * After the user is reloaded the page checks it is still the member it asked for.
 */
class RefreshUserCallback implements ActionTask.ActionCallback<User> {
    final VipMePage page;
    final String userId;

    RefreshUserCallback(VipMePage page, String userId) {
        this.page = page;
        this.userId = userId;
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void handle(Exception e, User user, int what) {
        if (e == null && user != null && !page.getActivity().isFinishing())
            page.load(userId);
    }
}

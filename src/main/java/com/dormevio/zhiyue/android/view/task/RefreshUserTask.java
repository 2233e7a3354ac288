/*
 * Starts a one-off ActionTask on each call, which queries the user from the remote-only source and
 * hands the result or the failure to the caller's callback.
 */
package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.CacheSource;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.user.User;

/**
 * Reloads the signed-in user's data from the server.
 */
public class RefreshUserTask {
    final ZhiyueModel model;

    public RefreshUserTask(ZhiyueModel model) {
        this.model = model;
    }

    /**
     * The two flags go to the model exactly as given, and the callback also receives onBegin.
     */
    public void refreshUser(final boolean isVip, final boolean isVipBan, ActionTask.ActionCallback<User> callback) {
        new ActionTask<User>() {
            @Override
            protected User doAction() throws Exception {
                return model.queryUser(CacheSource.REMOTE, isVip, isVipBan);
            }
        }.setCallback(callback).execute();
    }
}

package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.AppStartup;

/**
 * Runs the start-up call again for a signed-in user whose app key or salt is missing, so the
 * session keys are stored anew.
 */
public class UserSyncTask {
    final ZhiyueApplication application;

    public UserSyncTask(ZhiyueApplication application) {
        this.application = application;
    }

    public void sync(ActionTask.ActionCallback<AppStartup> callback) {
        new ActionTask<AppStartup>() {
            @Override
            protected AppStartup doAction() throws Exception {
                return application.getModel().appStartup(application.getToken(), false,
                        application.isUnread(), application.isOpened());
            }
        }.setCallback(callback).execute();
    }
}

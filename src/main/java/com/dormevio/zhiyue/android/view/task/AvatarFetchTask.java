/*
 * Loads the current user on a background task: doAction asks the model with a local-first cache
 * source and passes the application's opened and unread flags, and the callback set through
 * setListener gets the user or the failure.
 */
package com.dormevio.zhiyue.android.view.task;

import android.content.Context;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.CacheSource;
import com.dormevio.zhiyue.android.model.meta.user.User;

/**
 * Fetches the current user (name, avatar) when the model has none yet, local copy first.
 */
public class AvatarFetchTask extends ActionTask<User> {
    final ZhiyueApplication application;

    public AvatarFetchTask(Context context) {
        // The cast assumes the application object is a ZhiyueApplication; any other type throws
        // ClassCastException here, when the task is built.
        this.application = (ZhiyueApplication) context.getApplicationContext();
    }

    /**
     * Returns this so the listener can be chained before execute.
     */
    public AvatarFetchTask setListener(ActionCallback<User> callback) {
        setCallback(callback);
        return this;
    }

    @Override
    protected User doAction() throws Exception {
        return application.getModel().queryUser(CacheSource.LOCAL_FIRST, application.isOpened(),
                application.isUnread());
    }
}

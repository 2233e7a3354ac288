/*
 * Fetches the app resource for this application's id, asking the server before any cache, inside
 * the ActionTask flow whose callback receives the result.
 */
package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.CacheSource;
import com.dormevio.zhiyue.android.api.model.meta.AppResource;

/**
 * Reloads the app's menu resources (headlines, menu images) from the server.
 */
public class LoadMenuTask extends ActionTask<AppResource> {
    final ZhiyueApplication application;

    public LoadMenuTask(ZhiyueApplication application) {
        this.application = application;
    }

    @Override
    public LoadMenuTask setCallback(ActionCallback<AppResource> callback) {
        // This override only narrows the return type for chaining and, unlike ItemLoadTask's, does
        // not start the task, so the caller must still call execute.
        super.setCallback(callback);
        return this;
    }

    @Override
    protected AppResource doAction() throws Exception {
        return application.getModel().loadAppResource(CacheSource.REMOTE_FIRST, application.getAppId());
    }
}

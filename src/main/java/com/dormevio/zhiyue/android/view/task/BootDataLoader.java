/*
 * Runs one background load of the build parameters through ActionTask, preferring the server copy,
 * and hands the BuildParam or the failure to the callback given to load.
 */
package com.dormevio.zhiyue.android.view.task;

import android.content.Context;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.CacheSource;
import com.dormevio.zhiyue.android.api.model.meta.BuildParam;

/**
 * Loads the app's build settings and resources when the home screen opens, server first.
 */
public class BootDataLoader {
    final ZhiyueApplication application;

    public BootDataLoader(Context context) {
        this.application = (ZhiyueApplication) context.getApplicationContext();
    }

    /**
     * Each call creates and executes a new task, so repeated calls send repeated requests.
     */
    public void load(ActionTask.ActionCallback<BuildParam> callback) {
        new ActionTask<BuildParam>() {
            @Override
            protected BuildParam doAction() throws Exception {
                return application.getModel().loadBuildParam(CacheSource.REMOTE_FIRST);
            }
        }.setCallback(callback).execute();
    }
}

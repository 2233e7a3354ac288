package com.dormevio.zhiyue.android.view.task;

import android.app.Application;
import android.os.AsyncTask;

import com.dormevio.zhiyue.android.model.ZhiyueModel;

/**
 * Start-up set-up of the model after the splash: the managers are built at once, the locally
 * needed start data (score rules) is fetched in the background.
 */
public class AppInitializer {
    final ZhiyueModel model;

    public AppInitializer(ZhiyueModel model) {
        this.model = model;
    }

    public void initApp(Application application) {
        model.initManager();
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                model.initAppStartupFetchLocal();
            }
        });
    }
}

/*
 * Wraps ContribLoader for one user, cache source and contribution type. It copies the loader's
 * result into this class's own Result before handing it to the caller's Callback. Each call
 * creates a new loader, and the start event is ignored.
 */
package com.dormevio.zhiyue.android.view.loader;

import com.dormevio.zhiyue.android.api.cache.ContribFilter;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.CacheSource;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.contrib.ContribList;
import com.dormevio.zhiyue.android.view.task.ContribLoader;

/**
 * Loads the community page's contribution list of one type; the model keeps it for the type menu
 * to show again. A failure is reported to onError before the result.
 */
public class ContribManager {

    public interface Callback {
        void onContribsLoaded(CacheSource source, Result result);

        void onError();
    }

    public static class Result {
        public Exception e;
        public ContribList contribList;
    }

    final ZhiyueModel model;

    public ContribManager(ZhiyueModel model) {
        this.model = model;
    }

    public void loadContribs(String userId, CacheSource source, ContribFilter.Type type, final Callback callback) {
        new ContribLoader(model).load(userId, source, type, new ContribLoader.LoadCallback() {
            @Override
            public void onLoadStart() {
            }

            @Override
            public void onLoaded(CacheSource source, ContribLoader.Result loaded) {
                Result result = new Result();
                result.e = loaded.e;
                result.contribList = loaded.contribList;
                // On an error onError runs first. onContribsLoaded is still called afterwards with
                // the exception in the result, so callers receive both calls.
                if (result.e != null) {
                    callback.onError();
                }
                callback.onContribsLoaded(source, result);
            }
        });
    }
}

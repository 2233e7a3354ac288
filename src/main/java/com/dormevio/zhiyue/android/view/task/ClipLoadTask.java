/*
 * Queries the app's column list from the model with the given cache source and VIP flags in
 * ActionTask's doAction, and returns the list to the callback.
 */
package com.dormevio.zhiyue.android.view.task;

import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.CacheSource;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;

/**
 * Loads the app's column list. With reset, the model's cached lists are replaced even when the
 * answer equals them (after a region change).
 */
public class ClipLoadTask extends ActionTask<ClipMetaList> {
    final ZhiyueModel model;
    final CacheSource source;
    final boolean isVip;
    final boolean isVipBan;
    final boolean reset;

    public ClipLoadTask(ZhiyueModel model, CacheSource source, boolean isVip, boolean isVipBan, boolean reset) {
        this.model = model;
        this.source = source;
        this.isVip = isVip;
        this.isVipBan = isVipBan;
        this.reset = reset;
    }

    @Override
    public ClipLoadTask setCallback(ActionCallback<ClipMetaList> callback) {
        super.setCallback(callback);
        return this;
    }

    @Override
    protected ClipMetaList doAction() throws Exception {
        ClipMetaList clips = model.queryAppClips(source, isVip, isVipBan);
        // The setter runs only with reset and a non-null list; without reset, or when the query
        // returns null, the model's lists stay as queryAppClips left them.
        if (reset && clips != null) {
            model.setComplierAppClips(clips);
        }
        return clips;
    }
}

package com.dormevio.zhiyue.android.view.activity.region;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * The columns of the chosen region are loaded: the app leaves its refreshing state and its feeds
 * reload.
 */
class RegionClipCallback implements ActionTask.ActionCallback<ClipMetaList> {
    final RegionSelectCallback parent;

    RegionClipCallback(RegionSelectCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onBegin() {
    }

    @Override
    public void handle(Exception e, ClipMetaList clips, int what) {
        ZhiyueApplication app = parent.selectContext.selector.app;
        app.setRefreshing(false);
        if (e == null && clips != null)
            app.refreshFeed();
    }
}

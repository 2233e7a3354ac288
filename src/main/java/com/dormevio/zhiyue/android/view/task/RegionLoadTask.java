package com.dormevio.zhiyue.android.view.task;

import android.os.AsyncTask;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;

/**
 * Sets or reads the user's region. The callback gets null when it could not be loaded.
 */
public class RegionLoadTask {

    public interface Callback {
        void onRegionLoaded(PortalRegion region);
    }

    final ZhiyueModel model;
    final ZhiyueApplication application;

    public RegionLoadTask(ZhiyueModel model, ZhiyueApplication application) {
        this.model = model;
        this.application = application;
    }

    /** Makes the region with this id the user's region. */
    public void load(final String regionId, Callback callback) {
        run(regionId, callback);
    }

    private Callback listener;

    /** Keeps the listener that execute reports the stored region to. */
    public void setListener(Callback callback) {
        this.listener = callback;
    }

    /** Reads the stored region and reports it to the listener. */
    public void execute(Void... params) {
        run(null, listener);
    }

    private void run(final String regionId, final Callback callback) {
        new AsyncTask<Void, Void, PortalRegion>() {
            @Override
            protected PortalRegion doInBackground(Void... params) {
                try {
                    if (regionId != null) {
                        return model.getPortalRegionListManager().portalSetRegion(regionId);
                    }
                    PortalRegion region = model.getPortalRegionListManager().getSelectedRegionLocal();
                    return region != null ? region : ZhiyueApi.getInstance().getStoredRegion();
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(PortalRegion region) {
                if (callback != null) {
                    callback.onRegionLoaded(region);
                }
            }
        }.execute();
    }
}

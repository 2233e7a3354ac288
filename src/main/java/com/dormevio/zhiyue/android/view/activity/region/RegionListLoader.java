/*
 * Fetches the region list on a background AsyncTask and reports to a Callback on the UI thread.
 * The "lng,lat" string is split into its two parts, the manager's old regions are cleared, and
 * loadNew is called with the user id. Either the PortalRegions or the failure message goes back to
 * the callback.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.os.AsyncTask;

import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.manager.PortalRegionListManager;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegions;
import com.dormevio.zhiyue.android.utils.StringUtils;

/**
 * Loads the regions near a position ("lng,lat"), or the whole list when there is none.
 */
class RegionListLoader {

    interface Callback {
        void onSuccess(PortalRegions regions, boolean fresh);

        void onFailure(String e);
    }

    final ZhiyueModel model;

    RegionListLoader(ZhiyueModel model) {
        this.model = model;
    }

    void load(final String lbs, final Callback callback) {
        new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... params) {
                String lng = "";
                String lat = "";
                // For example, "120.1,30.2" gives lng "120.1" and lat "30.2". A string with no
                // comma leaves both parts empty, which asks for the whole list.
                if (StringUtils.isNotBlank(lbs) && lbs.contains(",")) {
                    lng = lbs.substring(0, lbs.indexOf(','));
                    lat = lbs.substring(lbs.indexOf(',') + 1);
                }
                try {
                    PortalRegionListManager manager = model.getPortalRegionListManager();
                    // The manager is cleared before each load, so loadNew starts from an empty
                    // list.
                    manager.clear();
                    // Note the argument order: lat comes before lng here.
                    return manager.loadNew(model.getUserId(), lat, lng, "");
                } catch (Exception e) {
                    // The exception is returned as the result rather than thrown, so onPostExecute
                    // can report it on the UI thread.
                    return e;
                }
            }

            @Override
            protected void onPostExecute(Object result) {
                // Success always reports fresh as true. Any other result fails; a non-exception
                // result fails with an empty message.
                if (result instanceof PortalRegions)
                    callback.onSuccess((PortalRegions) result, true);
                else
                    callback.onFailure(result instanceof Exception ? ((Exception) result).getMessage() : "");
            }
        }.execute();
    }
}

/*
 * Feeds the result of a region-list load into PortalRegionListActivity. On success it replaces the
 * adapter's items; on failure it shows a toast with the failure label, a colon and the error text.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegions;

class RegionListCallback implements RegionListLoader.Callback {
    final PortalRegionListActivity activity;

    RegionListCallback(PortalRegionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PortalRegions regions, boolean fresh) {
        // The fresh flag is not read, so cached and fresh results update the list in the same way.
        activity.regionAdapter.updateItems(regions.getItems(), true);
    }

    @Override
    public void onFailure(String e) {
        activity.showToast(activity.getString(R.string.action_fail) + ":" + e);
    }
}

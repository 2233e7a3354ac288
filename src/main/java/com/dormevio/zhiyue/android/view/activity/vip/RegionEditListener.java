package com.dormevio.zhiyue.android.view.activity.vip;

import android.content.Intent;
import android.view.View;

import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.view.activity.region.PortalRegionListActivity;

/**
 * Opens the region list at the member's region; the new one comes back under request code 9.
 */
class RegionEditListener implements View.OnClickListener {
    final VipInfoActivityV2 activity;
    final PortalRegion region;

    RegionEditListener(VipInfoActivityV2 activity, PortalRegion region) {
        this.activity = activity;
        this.region = region;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PortalRegionListActivity.class);
        intent.putExtra("regionId", region.getId());
        activity.startActivityForResult(intent, 9);
    }
}

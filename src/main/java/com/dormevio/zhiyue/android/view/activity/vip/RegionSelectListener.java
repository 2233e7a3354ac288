package com.dormevio.zhiyue.android.view.activity.vip;

import android.content.Intent;
import android.view.View;

import com.dormevio.zhiyue.android.view.activity.region.PortalRegionListActivity;

/**
 * No region yet: the region list opens; the region picked comes back under request code 9.
 */
class RegionSelectListener implements View.OnClickListener {
    final VipInfoActivityV2 activity;

    RegionSelectListener(VipInfoActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, PortalRegionListActivity.class), 9);
    }
}

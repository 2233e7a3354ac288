package com.dormevio.zhiyue.android.view.activity.region;

import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

/**
 * Keeps the member's position current in the model while searching, for the goods list.
 */
class LocationUpdateListener implements AMapLocationListener {
    final SecondSearchActivity activity;

    LocationUpdateListener(SecondSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location != null)
            activity.zhiyueModel.setLocation(location);
    }

    @Override
    public void onLocationChanged(Location location) {
    }
}

/*
 * Relays location updates to the publish screen. A changed location updates the shown text and
 * switches the flag icon between active and inactive according to availability. A set location is
 * stored in the post metadata that publishing reads.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.LocationHelper;

class LocationCallback2 implements LocationHelper.LocationListener {

    @Override
    public void onLocationChanged(String locStr, boolean available) {
        activity.locationText.setText(locStr);
        if (available)
            activity.locationFlag.setImageResource(R.drawable.geoflag_active);
        else
            activity.locationFlag.setImageResource(R.drawable.geoflag);
    }

    @Override
    public void onLocationSet(String locStr) {
        activity.postMeta.setLoc(locStr);
    }

    LocationCallback2(PublishActivity publishactivity) {
        activity = publishactivity;
    }

    final PublishActivity activity;
}

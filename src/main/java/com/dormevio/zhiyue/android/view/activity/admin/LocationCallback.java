/*
 * Relays location updates to TougaoActivity. Address changes update the location text and switch
 * the flag icon to its active image when pinned. Location changes are stored on the draft through
 * setLoc.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.LocationHelper;

class LocationCallback implements LocationHelper.LocationListener {
    final TougaoActivity activity;

    LocationCallback(TougaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddressChanged(String addr, boolean isPin) {
        activity.locationText.setText(addr);
        if (isPin) {
            activity.locationIcon.setImageResource(R.drawable.geoflag_active);
        } else {
            activity.locationIcon.setImageResource(R.drawable.geoflag);
        }
    }

    @Override
    public void onLocationChanged(String loc) {
        activity.tougaoDraft.setLoc(loc);
    }
}

/*
 * Subscribes to updates from the application's shared AMap location client as soon as it is built.
 * Each fix becomes a "lat,lng" string handed to the listener through four callbacks. stop must be
 * called to remove the subscription; PublishActivity does this in onDestroy.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.app.Activity;
import android.location.Location;

import java.util.Locale;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.LocationHelper;

/**
 * The device's location for a post screen: each fix ("lat,lng") is shown and becomes the post's
 * location, until stop.
 */
class PostLocation implements AMapLocationListener {
    final LocationManagerProxy client;
    final LocationHelper.LocationListener listener;

    PostLocation(Activity activity, LocationHelper.LocationListener listener) {
        this.listener = listener;
        client = ((ZhiyueApplication) activity.getApplication()).getCacheStore().getLocationClient();
        // Provider "lbs", with at least 60000 ms and 100 m between updates.
        client.requestLocationUpdates("lbs", 60000, 100, this);
    }

    void stop() {
        client.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(AMapLocation fix) {
        // Sends the AMap fix to the Location overload, so both paths format it the same way.
        onLocationChanged((Location) fix);
    }

    @Override
    public void onLocationChanged(Location fix) {
        // Locale.US keeps a dot as the decimal separator; for example, 31.2304 and 121.4737 become
        // "31.230400,121.473700".
        String loc = String.format(Locale.US, "%.6f,%.6f", fix.getLatitude(), fix.getLongitude());
        listener.onAddressChanged(loc, false);
        listener.onLocationChanged(loc);
        listener.onLocationChanged(loc, true);
        listener.onLocationSet(loc);
    }
}

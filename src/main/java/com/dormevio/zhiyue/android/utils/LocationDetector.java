/*
 * Subscribes to AMap location updates on construction and caches the latest non-null fix in a
 * volatile field, which getLocationInfo formats as longitude,latitude. The requested flag, guarded
 * by the object's monitor, stops request from registering twice. A refresh unregisters, clears the
 * flag and registers again. Only the AMapLocation callback stores anything.
 */
package com.dormevio.zhiyue.android.utils;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;

/**
 * 持续接收定位，给发帖等附上 "经度,纬度"
 */
public class LocationDetector implements AMapLocationListener {
	private final LocationManagerProxy client;
	final Context context;
	private volatile AMapLocation last;
	private boolean requested;

	public LocationDetector(LocationManagerProxy client, Context context) {
		this.client = client;
		this.context = context;
		request();
	}

	private synchronized void request() {
		if (client != null && !requested) {
			requested = true;
			// Asks the provider named lbs for updates at most every 60 seconds or after 100 metres
			// of movement.
			client.requestLocationUpdates("lbs", 60 * 1000, 100, this);
		}
	}

	/** 最近一次定位的 "经度,纬度"，尚无定位时为 ""；refresh 为 true 时重新请求定位 */
	public String getLocationInfo(boolean refresh) {
		if (refresh && client != null) {
			synchronized (this) {
				client.removeUpdates(this);
				requested = false;
			}
			request();
		}
		// Reading last into a local keeps longitude and latitude from the same fix. A refresh does
		// not wait for a new fix, so it still returns the previous one.
		AMapLocation l = last;
		return l == null ? "" : l.getLongitude() + "," + l.getLatitude();
	}

	public void onLocationChanged(AMapLocation location) {
		if (location != null) {
			last = location;
		}
	}

	public void onLocationChanged(Location location) {
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	public void onProviderEnabled(String provider) {
	}

	public void onProviderDisabled(String provider) {
	}
}

/*
 * Click handler that asks MapNavigator for a route from the activity's last known location to the
 * shop coordinates fixed at construction.
 */
package com.dormevio.zhiyue.android.view.activity.sp;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.sp.SpItem;
import com.dormevio.zhiyue.android.view.activity.launcher.MapNavigator;

/**
 * Route from the member's last position to the shop; without a position fix MapNavigator says so.
 */
class MapNavigationClickListener implements View.OnClickListener {

	final SpMapDetailActivity activity;
	final SpItem item;
	final double lat;
	final double lng;

	MapNavigationClickListener(SpMapDetailActivity activity, SpItem item, double lat, double lng) {
		this.activity = activity;
		this.item = item;
		this.lat = lat;
		this.lng = lng;
	}

	@Override
	public void onClick(View v) {
		// The location is read at click time rather than at construction, so a fix that arrives
		// after the panel is built is still used. With no fix, both coordinates are passed as 0.
		double myLat = activity.lastLocation != null ? activity.lastLocation.getLatitude() : 0;
		double myLng = activity.lastLocation != null ? activity.lastLocation.getLongitude() : 0;
		MapNavigator.navigateTo(activity, myLat, myLng, item.getName(), lat, lng);
	}
}

// Stand-in for the AMap location manager. This host has no location device: fixes come from
// setLocation (called by the app or a test), which hands each one to the listeners on the main
// thread; a listener that registers later gets the last fix at once. The network provider "lbs"
// is always on, "gps" only after setGpsEnable(true).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationManagerProxy {

    private static LocationManagerProxy instance;
    private static AMapLocation lastFix;

    final Context context;
    final List<AMapLocationListener> listeners = new CopyOnWriteArrayList<>();
    boolean gpsEnable;

    private LocationManagerProxy(Context context) {
        this.context = context;
    }

    public static synchronized LocationManagerProxy getInstance(Context context) {
        if (instance == null)
            instance = new LocationManagerProxy(context.getApplicationContext());
        return instance;
    }

    public static synchronized void setLocation(AMapLocation fix) {
        lastFix = fix;
        if (instance != null)
            for (AMapLocationListener l : instance.listeners)
                deliver(l, fix);
    }

    public void requestLocationUpdates(String provider, long minTime, float minDistance, AMapLocationListener listener) {
        if (!isProviderEnabled(provider))
            return;
        listeners.add(listener);
        if (lastFix != null)
            deliver(listener, lastFix);
    }

    public void removeUpdates(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void destory() {
        listeners.clear();
        synchronized (LocationManagerProxy.class) {
            if (instance == this)
                instance = null;
        }
    }

    public void setGpsEnable(boolean enable) {
        gpsEnable = enable;
    }

    public boolean isProviderEnabled(String provider) {
        return "lbs".equals(provider) || "gps".equals(provider) && gpsEnable;
    }

    private static void deliver(final AMapLocationListener listener, final AMapLocation fix) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onLocationChanged(fix);
            }
        });
    }
}

/*
 * Gets one position fix for the region screen. start arms a timeout and requests updates;
 * whichever comes first, a fix or the timeout, calls stop, so each start ends in at most one
 * onLocated or onFailed.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.content.Context;
import android.location.Location;
import android.os.Handler;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;

/**
 * One position fix for the region list: the first fix goes to the listener, no fix within the
 * timeout is a failure.
 */
class LocationHelper implements AMapLocationListener, Runnable {

    interface LocationListener {
        void onFailed();

        void onLocated(AMapLocation location);

        void onRetry();
    }

    /**
     * Milliseconds, so 10 seconds without a fix count as a failure.
     */
    static final long TIMEOUT = 10000;

    final Context context;
    final LocationListener listener;
    /**
     * Created on the constructing thread, which therefore needs a Looper; the timeout runs on that
     * thread.
     */
    final Handler handler = new Handler();

    LocationHelper(Context context, LocationListener listener) {
        this.context = context;
        this.listener = listener;
    }

    void start() {
        handler.postDelayed(this, TIMEOUT);
        // Asks for updates every 2000 ms or 10 m, but the first fix ends the request.
        LocationManagerProxy.getInstance(context).requestLocationUpdates("lbs", 2000, 10, this);
    }

    void retry() {
        // Stopping first clears the old timeout, so two timeouts never run at once.
        stop();
        listener.onRetry();
        start();
    }

    void stop() {
        handler.removeCallbacks(this);
        LocationManagerProxy.getInstance(context).removeUpdates(this);
    }

    /** Timeout without a fix. */
    @Override
    public void run() {
        stop();
        listener.onFailed();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        stop();
        listener.onLocated(location);
    }

    /**
     * Only AMapLocation fixes count; this overload does nothing.
     */
    @Override
    public void onLocationChanged(Location location) {
    }
}

/*
 * Receives location results for PortalRegionListActivity and turns each outcome into a region
 * load. On a fix it hides the failure layout, builds lbs from longitude and latitude, and loads
 * regions for it. On failure it shows a short notice and schedules a task 2000 ms later. On retry
 * it shows the waiting dialog again and schedules a dismiss-and-load 5000 ms later. The handler
 * and the dialog are shared with those delayed tasks.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.growingio.android.sdk.agent.VdsAgent;

class RegionLocationCallback implements LocationHelper.LocationListener {
    final PortalRegionListActivity activity;
    final Handler handler;
    final Dialog dialog;

    RegionLocationCallback(PortalRegionListActivity activity, Handler handler, Dialog dialog) {
        this.activity = activity;
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onFailed() {
        Dialog pd = DialogUtils.createDialog(activity, activity.getLayoutInflater(), R.string.region_failed);
        if(pd instanceof Dialog){
            VdsAgent.showDialog(pd);
        }else {
            pd.show();
        }

        // FailedDialogTask is given this callback and the notice dialog, and it runs on the
        // handler after 2000 ms.
        handler.postDelayed(new FailedDialogTask(this, pd), 2000);
    }

    @Override
    public void onLocated(AMapLocation location) {
        activity.findViewById(R.id.lay_region_failed).setVisibility(View.GONE);
        if (StringUtils.isNotEmpty(Double.toString(location.getLatitude()))
                && StringUtils.isNotEmpty(Double.toString(location
                .getLongitude()))) {
            // Longitude comes first: latitude 31.2 and longitude 121.5 give "121.5,31.2". The
            // value is stored on the activity, so later loads reuse it.
            activity.lbs = Double.toString(location
                    .getLongitude())
                    + ","
                    + Double.toString(location.getLatitude());
            activity.loadRegion(activity.lbs);
        } else {
            activity.loadRegion(activity.lbs);
        }
        // The waiting dialog is closed only after the region load has been started.
        dialog.dismiss();
    }

    @Override
    public void onRetry() {
        if(dialog instanceof Dialog){
            VdsAgent.showDialog(dialog);
        }else {
            dialog.show();
        }

        activity.findViewById(R.id.lay_region_failed).setVisibility(View.GONE);
        // If no fix arrives, LocationFailureDismissTask loads with the stored lbs after 5000 ms. A
        // fix that arrives in the meantime also starts a load.
        handler.postDelayed(new LocationFailureDismissTask(this), 5000);
    }
}

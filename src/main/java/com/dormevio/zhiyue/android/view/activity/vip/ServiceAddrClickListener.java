/*
 * Edits the provider's service address in two steps. onClick opens an input dialog prefilled with
 * the current address text. onInput builds a JSON map of the typed address plus coordinates and
 * feeds it to the activity's own onActivityResult, as if another screen had returned it.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.utils.JsonUtils;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for the service address; with the last location fix it goes to the screen as the
 * LOCATION_ADDRESS_INFO result, which saves it.
 */
class ServiceAddrClickListener implements View.OnClickListener, DialogUtils.LinkInputCallback {
    final VipInfoActivityV2 activity;

    ServiceAddrClickListener(VipInfoActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.showInputDialog(activity, activity.getString(R.string.vip_service_addr),
                activity.serviceAddrText.getText().toString(), this, null);
    }

    @Override
    public void onInput(View v, String text) {
        Map<String, Object> info = new HashMap<String, Object>();
        info.put("address", text);
        AMapLocation location = activity.zhiyueModel.getLocation();
        // Without a location fix only the address key is sent. With a fix, lat and lng are added
        // to the map.
        if (location != null) {
            info.put("lat", location.getLatitude());
            info.put("lng", location.getLongitude());
        }
        Intent data = new Intent();
        data.putExtra("LOCATION_ADDRESS_INFO", JsonUtils.toJson(info));
        // Called directly rather than through startActivityForResult, so no other screen opens.
        // The result is delivered at once on this thread, under locationRequestCode with
        // RESULT_OK.
        activity.onActivityResult(activity.locationRequestCode, Activity.RESULT_OK, data);
    }
}

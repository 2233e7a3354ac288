/*
 * Receives changes from ProviderLocationHelper and writes the new address into the service-address
 * text of VipInfoActivityV2, so the row shows the new value without reloading the screen.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProviderLocationPatchMeta;
import com.dormevio.zhiyue.android.view.async.ProviderLocationHelper;

/**
 * A saved service location is shown in its row.
 */
class ProviderLocationListener implements ProviderLocationHelper.Listener {
    final VipInfoActivityV2 activity;

    ProviderLocationListener(VipInfoActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(ProviderLocationPatchMeta meta) {
        activity.serviceAddrText.setText(meta.getAddress());
    }
}

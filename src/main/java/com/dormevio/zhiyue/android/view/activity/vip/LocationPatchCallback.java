/*
 * Callback of the location save task: it shows the header progress while the request runs, hides
 * it on the answer, and reports only failures, as toasts.
 */
package com.dormevio.zhiyue.android.view.activity.vip;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProviderLocationPatchMeta;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * Answer to saving the service location; the row itself is updated by ProviderLocationListener.
 */
class LocationPatchCallback implements ActionTask.ActionCallback<ActionMessage> {
    final VipInfoActivityV2 activity;
    final ProviderLocationPatchMeta meta;

    LocationPatchCallback(VipInfoActivityV2 activity, ProviderLocationPatchMeta meta) {
        this.activity = activity;
        this.meta = meta;
    }

    @Override
    public void onBegin() {
        activity.findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
    }

    @Override
    public void handle(Exception e, ActionMessage result, int what) {
        activity.findViewById(R.id.header_progress).setVisibility(View.GONE);
        // An exception gives the fail text plus its message; a missing result gives the fail text
        // alone; a nonzero code gives the server message. Code 0 shows nothing.
        if (e != null)
            activity.showToast(activity.getString(R.string.action_fail) + e.getMessage());
        else if (result == null || result.getCode() != 0)
            activity.showToast(result != null ? result.getMessage() : activity.getString(R.string.action_fail));
    }
}

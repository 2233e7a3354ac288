package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;

import com.dormevio.zhiyue.android.view.task.RegionLoadTask;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;

/**
 * Confirm button for the dialog shown when the region belongs to another app: loads the region,
 * and the callback switches to that app.
 */
class RegionAppChangeConfirmListener implements DialogUtils.DialogClickListener {
    final RegionConfirmClickListener parent;
    final RegionLoadTask action;

    RegionAppChangeConfirmListener(RegionConfirmClickListener parent, RegionLoadTask action) {
        this.parent = parent;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        action.load(parent.region.getId(), parent.callback);
    }
}

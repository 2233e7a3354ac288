package com.dormevio.zhiyue.android.view.activity.region;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;

/**
 * Region choice from a screen: a tap on a region asks for confirmation, loads the region and
 * switches the app as RegionSelectCallback says.
 */
public class RegionSelector {

    /** What the click and result handlers share: the selector of the screen. */
    static class SelectContext {
        final RegionSelector selector;

        SelectContext(RegionSelector selector) {
            this.selector = selector;
        }
    }

    final Activity activity;
    final ZhiyueApplication app;
    final LayoutInflater dialogHost;
    /** A loading dialog the host shows while the region loads; closed with the result. */
    Dialog loadingDialog;
    final SelectContext context = new SelectContext(this);

    public RegionSelector(Activity activity) {
        this.activity = activity;
        this.app = (ZhiyueApplication) activity.getApplication();
        this.dialogHost = activity.getLayoutInflater();
    }

    public void setLoadingDialog(Dialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    public View.OnClickListener selectListener(PortalRegion region) {
        return new RegionConfirmClickListener(context, region, new RegionSelectCallback(context));
    }
}

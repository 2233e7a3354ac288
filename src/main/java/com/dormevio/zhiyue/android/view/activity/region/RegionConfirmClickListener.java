/*
 * Reacts to a click on one region by choosing which confirm dialog to show and which load task
 * will run once the user agrees. A region with no app id is ignored. When the app has other apps,
 * it checks whether the active config is a portal type with regions enabled. If it is not, the app
 * ids are compared to choose between a same-app confirmation and an app-change confirmation, and
 * both load through the parent app's model when there is one. Otherwise, and whenever there are no
 * other apps, it shows the plain confirmation on the app's own model. The dialog listeners read
 * region and callback back from this object.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.view.View;

import com.dormevio.zhiyue.android.AppInstance;
import com.dormevio.zhiyue.android.AppParams;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.task.RegionLoadTask;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RegionConfirmClickListener implements View.OnClickListener {
    /**
     * Gives access to the selector's app, activity and dialog host, which every dialog and task
     * below uses.
     */
    final RegionSelector.SelectContext selectContext;
    final PortalRegion region;
    /**
     * Passed on to the load task by the dialog listeners; it receives the loaded region.
     */
    final RegionLoadTask.Callback callback;

    RegionConfirmClickListener(RegionSelector.SelectContext selectContext, PortalRegion item, RegionLoadTask.Callback callback) {
        this.selectContext = selectContext;
        this.region = item;
        this.callback = callback;
    }

    @Override
    @Instrumented
    public void onClick(View v) {

        VdsAgent.onClick(this,v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A region without an app id cannot be confirmed, so the click does nothing beyond the
        // tracing hooks.
        if (StringUtils.isEmpty(region
                .getAppId())) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        if (selectContext.selector.app
                .hasOtherApp()) {
            // Entered when the active config is not a portal type or when its regions are switched
            // off. A portal with regions enabled falls through to the plain confirmation below.
            if (!selectContext.selector.app.getActiveConfig()
                    .getAppType().equals(AppParams.AppType.PORTAL)
                    || !selectContext.selector.app
                    .getConfig().isRegionEnabled()) {
                // Same app id: the message names the region through a format string, and no app
                // switch is implied.
                if (StringUtils.equals(
                        selectContext.selector.app.getAppId(),
                        region.getAppId())) {
                    // Loads through the parent app's model when the current app has a parent, and
                    // through the app's own model otherwise.
                    AppInstance parentApp = selectContext.selector.app
                            .getCurrentApp().getParentApp();
                    ZhiyueModel model = parentApp == null ? selectContext.selector.app
                            .getModel() : parentApp.getModel();
                    RegionLoadTask action = new RegionLoadTask(
                            model, selectContext.selector.app);

                    DialogUtils.showConfirmDialog(
                            selectContext.selector.activity,
                            selectContext.selector.dialogHost,
                            selectContext.selector.activity
                                    .getString(R.string.region_confirm_title),
                            String.format(selectContext.selector.activity
                                    .getString(R.string.region_confirm), region
                                    .getName()),
                            selectContext.selector.activity
                                    .getString(R.string.region_confirm_btn),
                            true, new RegionSameAppConfirmListener(this, action));

                } else {
                    // Different app id: the message is the fixed app-change text without the
                    // region name. The model is chosen the same way as in the same-app branch.
                    AppInstance parentApp = selectContext.selector.app
                            .getCurrentApp().getParentApp();
                    ZhiyueModel model = parentApp == null ? selectContext.selector.app
                            .getModel() : parentApp.getModel();
                    RegionLoadTask action = new RegionLoadTask(
                            model, selectContext.selector.app);
                    DialogUtils
                            .showConfirmDialog(
                                    selectContext.selector.activity,
                                    selectContext.selector.dialogHost,
                                    selectContext.selector.activity
                                            .getString(R.string.region_confirm_title),
                                    selectContext.selector.activity
                                            .getString(R.string.region_app_change_confirm),
                                    selectContext.selector.activity
                                            .getString(R.string.region_confirm_btn),
                                    true, new RegionAppChangeConfirmListener(this, action));
                }
            } else {
                // Portal with regions enabled: always uses the app's own model, never a parent's.
                RegionLoadTask action = new RegionLoadTask(
                        selectContext.selector.app.getModel(),
                        selectContext.selector.app);
                DialogUtils.showConfirmDialog(
                        selectContext.selector.activity,
                        selectContext.selector.dialogHost,
                        selectContext.selector.activity
                                .getString(R.string.region_confirm_title),
                        String.format(selectContext.selector.activity
                                .getString(R.string.region_confirm), region
                                .getName()), selectContext.selector.activity
                                .getString(R.string.region_confirm_btn), true,
                        new RegionConfirmListener(this, action));
            }
        } else {
            // Single app: shows the same dialog and uses the same model as the portal case.
            RegionLoadTask action = new RegionLoadTask(selectContext.selector.app.getModel(),
                    selectContext.selector.app);
            DialogUtils.showConfirmDialog(
                    selectContext.selector.activity,
                    selectContext.selector.dialogHost,
                    selectContext.selector.activity
                            .getString(R.string.region_confirm_title),
                    String.format(selectContext.selector.activity
                            .getString(R.string.region_confirm), region
                            .getName()), selectContext.selector.activity
                            .getString(R.string.region_confirm_btn), true,
                    new RegionConfirmListener(this, action));
        }
        // Reached right after the dialog is shown, not after it is answered; the dialog listener's
        // own clicks are traced separately.
        NBSEventTraceEngine.onClickEventExit();
    }
}

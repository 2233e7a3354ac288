/*
 * Finishes a region choice once the load task reports the selected region, and a null region only
 * shows a failure toast. For a region-type app whose chosen region belongs to another app id, it
 * saves that id, launches that app and sets result code 10. When other apps exist, it also ends
 * the current app instance. Otherwise it returns the region as JSON in an OK result, marks the app
 * as refreshing and starts a remote-first clip reload. After either branch, a navigation activity
 * stays open and passes the choice to its guide dialog, while any other activity is finished.
 */
package com.dormevio.zhiyue.android.view.activity.region;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.dormevio.zhiyue.android.AppParams;
import com.dormevio.zhiyue.android.AppInstance;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.CacheSource;
import com.dormevio.zhiyue.android.api.client.exception.ApiJsonException;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.utils.JsonUtils.ImageDraftJson;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.ClipLoadTask;
import com.dormevio.zhiyue.android.view.task.RegionLoadTask;
import com.dormevio.zhiyue.android.view.activity.fixnav.FixNavActivity;
import com.dormevio.zhiyue.android.view.activity.launcher.AppLauncher;
import com.dormevio.zhiyue.android.view.activity.vip.GuideDialog;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RegionSelectCallback implements RegionLoadTask.Callback {
    final RegionSelector.SelectContext selectContext;

    RegionSelectCallback(RegionSelector.SelectContext selectContext) {
        this.selectContext = selectContext;
    }

    @Override
    public void onRegionLoaded(PortalRegion selectedRegion) {
        // Nothing else runs on null: no result is set and the activity stays open.
        if (selectedRegion == null) {
            ToastUtils.showToast(selectContext.selector.activity, R.string.set_region_failed);
        } else {
            boolean multiApp = selectContext.selector.app.getActiveConfig().getAppType().equals(AppParams.AppType.REGION);
            if (multiApp && !StringUtils.equals(selectContext.selector.app.getAppId(), selectedRegion.getAppId())) {
                // The new app id is saved first, and the app is then launched with that same id.
                selectContext.selector.app.getLocalStore().saveAppId(selectedRegion.getAppId());

                // The current instance and the other-app flag are captured before the launch, so
                // the instance ended below is the one that was current when the region arrived.
                AppInstance appInstance = selectContext.selector.app.getCurrentApp();

                boolean hasParent = selectContext.selector.app.hasOtherApp();

                AppLauncher.startApp(selectContext.selector.activity, selectedRegion.getAppId());

                selectContext.selector.activity.setResult(10);

                if (hasParent) {
                    appInstance.onTerminate();
                    appInstance.finish();
                }
            } else {
                Intent intent = new Intent();
                // The JSON stays empty if serialization fails, so the result still carries the
                // extra but with an empty value.
                String json = "";
                try {
                    json = ImageDraftJson.toJson(selectedRegion);
                } catch (ApiJsonException e) {
                    e.printStackTrace();
                }
                intent.putExtra("PORTAL_REGION", json);
                selectContext.selector.activity.setResult(Activity.RESULT_OK, intent);

                // The refreshing flag is set before the clip task starts. Any exception while
                // building or starting the task is dropped, and the result set above is kept.
                selectContext.selector.app.setRefreshing(true);
                try {
                    ClipLoadTask clipTask = new ClipLoadTask(selectContext.selector.app.getModel(), CacheSource.REMOTE_FIRST,
                            selectContext.selector.app.isOpened(), selectContext.selector.app.isUnread(), true)
                            .setCallback(new RegionClipCallback(this));
                    Void[] params = new Void[0];
                    // The task runs through the tracing wrapper when it is an AsyncTask, and
                    // directly otherwise, with no parameters in either case.
                    if (clipTask instanceof AsyncTask) {
                        NBSAsyncTaskInstrumentation.execute((AsyncTask) clipTask, params);
                    } else {
                        clipTask.execute(params);
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
            // Runs after both branches above.
            if (selectContext.selector.activity instanceof FixNavActivity) {
                if (selectContext.selector.loadingDialog != null) {
                    selectContext.selector.loadingDialog.dismiss();
                }
                GuideDialog guideDialog = ((FixNavActivity) selectContext.selector.activity).getGuideDialog();
                if (guideDialog != null && guideDialog.isAdded()) {
                    // The guide dialog is notified with the region's id only when it exists and is
                    // added.
                    guideDialog.onRegionSelected(selectedRegion.getId());
                }
            } else {
                selectContext.selector.activity.finish();
            }
        }
    }
}

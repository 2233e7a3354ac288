/*
 * Handles a tap on a product's share-flow entry. After recording a tracked action, it opens an
 * in-app article when the params carry an article id, otherwise an internal browser page when they
 * carry a URL, and otherwise shows an error toast.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.ActionTracker;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.activity.launcher.InternalBrowserLauncher;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Map;

@NBSInstrumented
class ShareFlowClickListener implements View.OnClickListener {

    final ProductDetailView holder;
    final Map              params;

    ShareFlowClickListener(ProductDetailView view, Map params) {
        this.holder = view;
        this.params = params;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // actionId must be written before trackAction reads it from the shared statistic object.
        ZhiyueApplication.appInstance.getDataStatistic().actionId = "35";
        ActionTracker.trackAction("1", ZhiyueApplication.appInstance.getDataStatistic().serialNum, ZhiyueApplication.appInstance.getDataStatistic().entranceId, ZhiyueApplication.appInstance.getDataStatistic().goodId, ZhiyueApplication.appInstance.getDataStatistic().actionId);
        // Values under these keys must be strings or absent, since each is cast. The article id is
        // tried before the URL, so when both are set the URL is ignored.
        String iid = (String) params.get("shareFlowIid");
        if (StringUtils.isNotBlank(iid)) {
            holder.articleJumper.openArticle(iid, false, 1);
        } else {
            String url = (String) params.get("shareFlowUrl");
            if (StringUtils.isNotBlank(url)) {
                InternalBrowserLauncher.openBrowserWithSuffix(holder.activity, holder.activity.getString(R.string.title_share_to_free), url, false, false, null, true);
            } else {
                // When neither key holds a non-blank value, the tap ends in this toast instead of
                // a jump.
                ToastUtils.showToast(holder.activity, R.string.error_jump_html_text);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

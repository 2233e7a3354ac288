/*
 * Handles a tap that fetches assurance data for one review. It records a tracked action, shows a
 * loading dialog, and then starts an asynchronous getAssure request whose callback receives both
 * this listener and that dialog. The review id and the ProductDetailView are fixed at
 * construction, so each listener serves one review.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Dialog;
import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.ActionTracker;
import com.dormevio.zhiyue.android.view.task.AccountRequest;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AssureLoadingClickListener implements View.OnClickListener {

    final ProductDetailView holder;
    final String                 reviewId;

    AssureLoadingClickListener(ProductDetailView view, String reviewId) {
        this.holder = view;
        this.reviewId = reviewId;
    }

    @Override
    @Instrumented
    public void onClick(android.view.View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // actionId must be written before trackAction, which reads it back from the same shared
        // statistic object along with the serial, entrance and good fields set elsewhere.
        ZhiyueApplication.appInstance.getDataStatistic().actionId = "17";
        ActionTracker.trackAction("1", ZhiyueApplication.appInstance.getDataStatistic().serialNum, ZhiyueApplication.appInstance.getDataStatistic().entranceId, ZhiyueApplication.appInstance.getDataStatistic().goodId, ZhiyueApplication.appInstance.getDataStatistic().actionId);
        Dialog dialog = DialogUtils.showLoadingDialog(this.holder.activity, this.holder.activity.getLayoutInflater(), R.string.get_assure_loading);
        // The dialog is created before the request starts and is handed to AssureLoadCallback
        // together with this listener, so the response handler has the dialog it needs.
        new AccountRequest(((ZhiyueApplication) this.holder.activity.getApplicationContext()).getModel()).getAssure(this.reviewId, new AssureLoadCallback(this, dialog));
        NBSEventTraceEngine.onClickEventExit();
    }
}

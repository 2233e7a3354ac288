/*
 * Sends the request that deletes the current product review once the user confirms the delete
 * dialog. It reaches the activity through the ProductCommentDeleteListener that created it. The
 * order product id and the review id are therefore read when the user confirms, not when the
 * dialog opened.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.task.AccountRequest;
import com.dormevio.zhiyue.android.view.widget.DialogUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ProductCommentDeleteConfirmListener implements DialogUtils.DialogClickListener {

    final ProductCommentDeleteListener holder;

    ProductCommentDeleteConfirmListener(ProductCommentDeleteListener holder) {
        this.holder = holder;
    }

    @Override
    @Instrumented
    public void onClick(android.view.View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // DeleteReviewCallback is an inner class, so it is created on this activity instance to
        // receive the delete result.
        new AccountRequest(((ZhiyueApplication) this.holder.activity.getApplication()).getModel()).deleteReview(this.holder.activity.orderProductCountMeta.getId(), this.holder.activity.reviewMeta.getReviewId(), this.holder.activity.new DeleteReviewCallback());
        NBSEventTraceEngine.onClickEventExit();
    }
}

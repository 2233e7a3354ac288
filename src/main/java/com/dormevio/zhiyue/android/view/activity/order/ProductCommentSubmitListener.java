/*
 * Validates the rating, then submits a product review with its trimmed text, picked images and
 * whole-number score. The form is frozen before the request is sent, and the result goes to the
 * activity's ContactEditClickListener.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.view.task.AccountRequest;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ProductCommentSubmitListener implements View.OnClickListener {

    final ProductCommentCustomerActivity activity;

    ProductCommentSubmitListener(ProductCommentCustomerActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(android.view.View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A rating that truncates to 0 counts as no rating, so only the notice is shown and nothing is sent.
        if ((int) activity.ratingBar.getRating() == 0) {
            activity.showNotice("评分不能为空");
        } else {

            // imageInfos is stored on the activity before the request, so the activity holds the
            // same list that is sent.
            activity.imageInfos = activity.imagePicker.getImageInfos();

            String content = activity.commentEdit.getText().toString().trim();

            // Making the rating bar an indicator and disabling the text box stops edits while the
            // request is in flight.
            activity.ratingBar.setIsIndicator(true);
            activity.commentEdit.setEnabled(false);

            // The rating is truncated again here, so 4.5 stars is sent as 4.
            new AccountRequest(((ZhiyueApplication) activity.getApplication()).getModel()).submitReview(activity.orderProductCountMeta.getId(), activity.orderId, content, activity.imageInfos, (int) activity.ratingBar.getRating(), activity.new ContactEditClickListener());
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

/*
 * Opens a preview of a customer's review images at the tapped index, using the Android activity
 * behind ProductCommentCustomerActivity.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.view.View;

import com.dormevio.zhiyue.android.view.widget.ImagePreviewDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
class ProductCommentCustomerImageListener implements View.OnClickListener {

    final ProductCommentCustomerActivity activity;
    final List imageList;
    final int index;

    ProductCommentCustomerImageListener(ProductCommentCustomerActivity activity, List imageList, int index) {
        this.activity = activity;
        this.imageList = imageList;
        this.index = index;
    }

    @Override
    @Instrumented
    public void onClick(android.view.View v) {
        VdsAgent.onClick(this, v);
        // The trace enter and exit calls bracket the whole handler, so any new work belongs
        // between them.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // index selects the image shown first, and the whole list is passed so the preview can
        // reach the others.
        ImagePreviewDialog.show(activity.getActivity(), activity.getActivity().getLayoutInflater(), imageList, index, null);
        NBSEventTraceEngine.onClickEventExit();
    }
}

/*
 * Opens a preview of the shop-side review images at the tapped index, reaching the Android
 * activity through ProductCommentShopActivity.getActivity().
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
class ProductCommentShopImageListener implements View.OnClickListener {

    final ProductCommentShopActivity activity;
    final List               imageList;

    final int                index;

    ProductCommentShopImageListener(ProductCommentShopActivity activity, List imageList, int index) {
        this.activity = activity;
        this.imageList = imageList;
        this.index = index;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The image list is handed over whole and index picks the first image shown. For example,
        // index 2 of a four-image list opens on the third image, with the rest still reachable.
        ImagePreviewDialog.show(activity.getActivity(), activity.getActivity().getLayoutInflater(), imageList, index, null);
        NBSEventTraceEngine.onClickEventExit();
    }
}

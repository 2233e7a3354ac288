/*
 * Opens a preview of a review's images at the tapped position, using a plain Activity rather than
 * a wrapper. ProductCommentViewHolder creates one listener per image slot and passes the full
 * list, so the preview can move between images.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.view.widget.ImagePreviewDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
class ProductCommentImageClickListener implements View.OnClickListener {

    final ProductCommentViewHolder holder;
    final Activity activity;
    final List             imageList;
    final int             index;

    ProductCommentImageClickListener(ProductCommentViewHolder holder, Activity activity, List imageList, int index) {
        this.holder = holder;
        this.activity = activity;
        this.imageList = imageList;
        this.index = index;
    }

    @Override
    @Instrumented
    public void onClick(android.view.View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // index is the slot position from bindImages, which equals the image's position in
        // imageList, so the preview opens on the tapped image.
        ImagePreviewDialog.show(activity, activity.getLayoutInflater(), imageList, index, null);
        NBSEventTraceEngine.onClickEventExit();
    }
}

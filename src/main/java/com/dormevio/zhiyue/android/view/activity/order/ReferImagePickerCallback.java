/*
 * Reacts to gallery events for a reference's images. Finishing and paging are ignored, while a tap
 * records a tracked action and opens the full image browser at the tapped position.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.ActionTracker;
import com.dormevio.zhiyue.android.view.activity.launcher.ImageBrowserLauncher;
import com.dormevio.zhiyue.android.view.widget.ImageGalleryView;

import java.util.List;

class ReferImagePickerCallback implements ImageGalleryView.GalleryListener {
    final ProductDetailView holder;
    final List            imageList;

    ReferImagePickerCallback(ProductDetailView holder, List imageList) {
        this.holder = holder;
        this.imageList = imageList;
    }

    /**
     * No work is done when the gallery finishes or changes page; only taps matter.
     */
    @Override
    public void onFinish() {

    }

    @Override
    public void onPositionChanged(int position, int count) {
    }

    @Override
    public void onImageClick(int position) {
        // actionId is set first because trackAction reads it back from the shared statistic
        // object, along with the other fields.
        ZhiyueApplication.appInstance.getDataStatistic().actionId = "16";
        ActionTracker.trackAction("1", ZhiyueApplication.appInstance.getDataStatistic().serialNum, ZhiyueApplication.appInstance.getDataStatistic().entranceId, ZhiyueApplication.appInstance.getDataStatistic().goodId, ZhiyueApplication.appInstance.getDataStatistic().actionId);

        // position is the tapped index in imageList. The screen width in pixels is passed on to the
        // browser.
        ImageBrowserLauncher.launch(holder.activity, imageList, position, null, null, null, false, ((ZhiyueApplication) holder.activity.getApplication()).getCacheStore().getDisplayMetrics().widthPixels);
    }
}

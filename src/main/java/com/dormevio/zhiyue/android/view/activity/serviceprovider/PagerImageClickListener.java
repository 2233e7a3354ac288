/*
 * Opens the image browser when a product picture is tapped. It builds the list of image URLs from
 * the detail activity's product in order, then starts at this picture's position with the screen
 * width.
 */
package com.dormevio.zhiyue.android.view.activity.serviceprovider;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.serviceProvider.ImageStruct;
import com.dormevio.zhiyue.android.view.activity.launcher.ImageBrowserLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * A tap on a product picture opens all its pictures at that one.
 */
class PagerImageClickListener implements View.OnClickListener {
    final ImageStripAdapter adapter;
    /**
     * This is the index of the tapped picture in product_images; it is used as the browser's start
     * index.
     */
    final int position;

    PagerImageClickListener(ImageStripAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ServiceDetailInfoActivity activity = adapter.detailActivity;
        List<String> urls = new ArrayList<String>();
        // The URL list is rebuilt on each tap from the product's images in order, so position
        // lines up only while those images match the ones shown.
        for (ImageStruct image : activity.product.getProduct_images())
            urls.add(image.getImage());
        // The screen width in pixels is passed along with the start position.
        ImageBrowserLauncher.launch(activity, urls, position, null, null, null, false,
                activity.getResources().getDisplayMetrics().widthPixels);
    }
}

/*
 * Supplies the pages of an auto-scrolling image pager on the service detail screen. For each
 * position it builds a screen-wide square ImageView, adds it to the pager container, and loads the
 * matching image at that size. Each page gets a click listener that holds this adapter and the
 * page's position.
 */
package com.dormevio.zhiyue.android.view.activity.serviceprovider;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ImageStruct;
import com.dormevio.zhiyue.android.view.widget.AutoScrollPager;

import java.util.List;

class ImageStripAdapter extends AutoScrollPager<ImageStruct> {
    final ServiceDetailInfoActivity detailActivity;

    ImageStripAdapter(ServiceDetailInfoActivity detailActivity, LinearLayout indicateGroup, Context context,
                      List<ImageStruct> datas, LinearLayout.LayoutParams params) {
        // The superclass receives the indicator group, data list and layout params, and this
        // subclass keeps only the detail activity alongside them.
        super(indicateGroup, context, datas, params);
        this.detailActivity = detailActivity;
    }

    @Override
    public ImageView createItemView(Context parent, ViewGroup container, int position, List<ImageStruct> images) {
        ImageView imageView = new ImageView(parent);
        imageView.setOnClickListener(new PagerImageClickListener(this, position));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        DisplayMetrics metrics = container.getResources().getDisplayMetrics();
        int imageWidth = metrics.widthPixels;
        // Height equals width, so on a 1080-pixel-wide screen every page is 1080 by 1080 and
        // CENTER_CROP trims the image to fill that square.
        int imageHeight = imageWidth;
        container.addView(imageView, imageWidth, imageHeight);
        ImageStruct image = images.get(position);
        // The position must lie within images, and the load uses the same width and height that
        // the view was added with.
        ImageLoader.getInstance().loadSized(imageView, image.getImage(), imageWidth, imageHeight);

        return imageView;
    }

}

/*
 * ViewPager over a list of image urls. The adapter builds a zoomable TouchImageView per page,
 * loads the original image into it and forwards taps, while a page listener reports each newly
 * selected position together with the list size. Pages are added to and removed from the pager as
 * they are created and destroyed.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dormevio.zhiyue.android.image.ImageLoader;

import java.util.List;

/**
 * Pages through images full size, each zooming and dragging (TouchImageView); reports taps
 * and page changes to its listener.
 */
public class ImageGalleryView extends ViewPager {

    public interface GalleryListener {
        void onFinish();

        void onPositionChanged(int position, int count);

        void onImageClick(int position);
    }

    public ImageGalleryView(Context context, final List<String> urls, int start, final GalleryListener listener) {
        super(context);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages are keyed by their own view, because instantiateItem returns the ImageView
                // itself.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView image = new TouchImageView(container.getContext());
                // Loads the original image, not a resized one.
                ImageLoader.getInstance().loadOriginal(urls.get(position), image, null);
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onImageClick(position);
                        }
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // The listener is set before setCurrentItem, so it is already in place when the start page
        // is chosen.
        setOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (listener != null) {
                    listener.onPositionChanged(position, urls.size());
                }
            }
        });
        // This needs the adapter set first; the pager clamps start to the range of the url count.
        setCurrentItem(start);
    }
}

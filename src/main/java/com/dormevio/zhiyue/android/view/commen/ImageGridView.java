/*
 * Fills a row's grid with square thumbnails of the picture strings held in the images field.
 * setImages swaps the array and hides the grid when it is empty. Each cell opens the preview
 * dialog at its own index.
 */
package com.dormevio.zhiyue.android.view.commen;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapLoader2;
import com.dormevio.zhiyue.android.view.widget.ImagePreviewDialog;

import java.util.Arrays;

/**
 * The pictures of a message row, three to a line, in the row's image grid; a tap previews them.
 */
public class ImageGridView {

    final Activity activity;
    final BitmapLoader2 imageLoader;
    final GridView grid;
    final int size;
    String[] images = new String[0];

    public ImageGridView(View row, Activity activity, BitmapLoader2 imageLoader, ZhiyueApplication app) {
        this.activity = activity;
        this.imageLoader = imageLoader;
        this.grid = (GridView) row.findViewById(R.id.msg_images);
        // 80 density-independent pixels converted to pixels: at density 2.0 each cell is 160 px
        // square.
        this.size = (int) (app.getDisplayMetrics().density * 80);
        // A row without the grid id leaves grid null; setImages then only stores the pictures.
        if (grid != null) {
            grid.setAdapter(new Adapter());
        }
    }

    public void setImages(String[] pics) {
        // null becomes an empty array, so the adapter's count is 0 and the grid is hidden.
        images = pics != null ? pics : new String[0];
        if (grid != null) {
            grid.setVisibility(images.length > 0 ? View.VISIBLE : View.GONE);
            ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
        }
    }

    class Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Reads the field on each call, so the array set by setImages is used after
            // notifyDataSetChanged.
            return images.length;
        }

        @Override
        public Object getItem(int position) {
            return images[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ImageView image = (ImageView) convertView;
            if (image == null) {
                image = new ImageView(activity);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setLayoutParams(new AbsListView.LayoutParams(size, size));
            }
            imageLoader.displayImage(images[position], size, size, image);
            // The listener is set on every bind because a recycled cell would otherwise open the
            // preview at its old position.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // images is read at tap time, so the preview shows the array that is current
                    // then.
                    ImagePreviewDialog.show(activity, activity.getLayoutInflater(), Arrays.asList(images), position, null);
                }
            });
            return image;
        }
    }
}

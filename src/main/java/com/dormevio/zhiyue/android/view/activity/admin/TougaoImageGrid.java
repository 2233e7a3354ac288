/*
 * Grid adapter for the pictures of a post. images is the one list behind the cells, the draft and
 * the picker results. getCount() adds an add cell while fewer than max pictures are held.
 * onItemClick() removes a tapped picture or offers album or camera. onActivityResult() appends the
 * picked pictures up to max. The PhotoPicker is created lazily on the first pick, and results
 * arrive only after that.
 */
package com.dormevio.zhiyue.android.view.activity.admin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.draft.ImageDraftImpl;
import com.dormevio.zhiyue.android.view.activity.PhotoPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a post in a grid, with an add cell while fewer than max are chosen: it picks from
 * the album (request 1) or the camera (request 2). A tap on a picture removes it.
 */
class TougaoImageGrid extends BaseAdapter implements AdapterView.OnItemClickListener {
    static final int REQUEST_ALBUM = 1;
    static final int REQUEST_CAMERA = 2;

    final Activity activity;
    final int max;
    /**
     * The returned list is this same object, so callers that change it change the grid.
     */
    final List<ImageDraftImpl> images = new ArrayList<ImageDraftImpl>();
    GridView grid;
    PhotoPicker picker;

    TougaoImageGrid(Activity activity, int max) {
        this.activity = activity;
        this.max = max;
    }

    /** Shows the pictures in this grid from now on. */
    void bind(GridView view) {
        // Binding the same grid again, or null, does nothing, so the adapter and listener are set
        // once per grid.
        if (view != null && view != grid) {
            grid = view;
            view.setAdapter(this);
            view.setOnItemClickListener(this);
        }
    }

    List<ImageDraftImpl> getImageInfos() {
        return images;
    }

    void setImageInfos(List<ImageDraftImpl> list) {
        images.clear();
        if (list != null)
            images.addAll(list);
    }

    /** Pictures already on the server, by image id. */
    void setList(List<String> imageIds) {
        images.clear();
        // Each id becomes a picture entry, and a null list leaves the grid with the add cell only.
        if (imageIds != null)
            for (String id : imageIds)
                images.add(new ImageDraftImpl(id, false));
    }

    @Override
    public boolean isEmpty() {
        return images.isEmpty();
    }

    void refresh() {
        notifyDataSetChanged();
    }

    void refreshView() {
        notifyDataSetChanged();
    }

    PhotoPicker picker() {
        if (picker == null)
            picker = new PhotoPicker(activity, ((ZhiyueApplication) activity.getApplication()).getCacheStore(),
                    REQUEST_ALBUM, REQUEST_CAMERA);
        return picker;
    }

    void pickFromAlbum() {
        // At max pictures the album is not opened.
        if (images.size() < max)
            picker().pickFromAlbum(true);
    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With no picker yet, no pick was started from this grid, and the result is ignored.
        List<ImageDraftImpl> picked = picker == null ? null : picker.handleResult(requestCode, resultCode, data);
        if (picked == null)
            return;
        for (ImageDraftImpl image : picked)
            if (image != null && images.size() < max)
                images.add(image);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The extra cell is the add cell. For example, with max 9, 3 pictures give 4 cells and 9
        // pictures give 9.
        return images.size() < max ? images.size() + 1 : images.size();
    }

    @Override
    public Object getItem(int position) {
        return position < images.size() ? images.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Cells are a quarter of the grid's width, or of the screen width before layout. For
        // example, 720 px gives 180 px squares.
        int size = parent.getWidth() > 0 ? parent.getWidth() / 4 : activity.getResources().getDisplayMetrics().widthPixels / 4;
        ImageView view = new ImageView(activity);
        view.setLayoutParams(new AbsListView.LayoutParams(size, size));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (position < images.size()) {
            ((ZhiyueApplication) activity.getApplication()).getImageCache()
                    .displayImage(images.get(position).getPath(), size, size, view);
        } else {
            view.setImageResource(R.drawable.post_add_image);
        }
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions below the picture count are pictures; the one position after them is the add
        // cell.
        if (position < images.size()) {
            images.remove(position);
            notifyDataSetChanged();
            return;
        }
        // The add cell exists only below max, so this dialog never opens at max.
        new AlertDialog.Builder(activity).setItems(new String[]{"从相册选择", "拍照"},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0)
                            picker().pickFromAlbum(true);
                        else
                            picker().takePhoto();
                    }
                }).show();
    }
}

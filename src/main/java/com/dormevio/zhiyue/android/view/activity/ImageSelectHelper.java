/*
 * Collects picked pictures for an input box and keeps holder, the images list and the count
 * listener in step. takePhoto or selectImages builds a fresh PhotoPicker and starts the camera or
 * the album. The host activity must pass its results to onActivityResult, which appends the
 * pictures and has render rebuild every thumbnail. Each change ends in one call to the count
 * listener with the counts before and after.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.draft.ImageDraftImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Pictures attached to an input box, shown as thumbnails in holder; a tap on one removes it.
 * The count listener hears every change of their number.
 */
public class ImageSelectHelper {

	public interface CountListener {
		void onCountChanged(int oldCount, int newCount);
	}

	final Activity activity;
	final LinearLayout holder;
	final CountListener countListener;
	final List<ImageDraftImpl> images = new ArrayList<ImageDraftImpl>();
	PhotoPicker picker;

	public ImageSelectHelper(Activity activity, LinearLayout holder, CountListener countListener) {
		this.activity = activity;
		this.holder = holder;
		this.countListener = countListener;
	}

	/**
	 * A new picker is built on each call and kept, so onActivityResult always asks the latest one.
	 * One code serves both album and camera, and the picker tells them apart by whether it holds a
	 * camera file.
	 */
	private PhotoPicker picker(int requestCode) {
		picker = new PhotoPicker(activity, ((ZhiyueApplication) activity.getApplication()).getCacheStore(),
				requestCode, requestCode);
		return picker;
	}

	public void takePhoto(int requestCode) {
		picker(requestCode).takePhoto();
	}

	public void selectImages(int requestCode) {
		picker(requestCode).pickFromAlbum(true);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results of other requests and cancelled picks give null here and leave the list
		// untouched.
		List<ImageDraftImpl> picked = picker != null ? picker.handleResult(requestCode, resultCode, data) : null;
		if (picked == null)
			return;
		// Entries that could not be copied arrive as null and are skipped, so the count grows only
		// by readable pictures.
		int old = images.size();
		for (ImageDraftImpl image : picked)
			if (image != null)
				images.add(image);
		render(old);
	}

	/**
	 * The live list, not a copy: edits by the caller bypass the thumbnails and the count listener.
	 */
	public List<ImageDraftImpl> getImageInfos() {
		return images;
	}

	/** notify: the count listener hears the change. */
	public void clearImages(boolean notify) {
		int old = images.size();
		images.clear();
		holder.removeAllViews();
		if (notify)
			countListener.onCountChanged(old, 0);
	}

	private void render(int oldCount) {
		holder.removeAllViews();
		// Square thumbnails a fifth of the screen width, e.g. 216 px on a screen 1080 px wide.
		int size = holder.getResources().getDisplayMetrics().widthPixels / 5;
		ZhiyueApplication app = (ZhiyueApplication) activity.getApplication();
		for (final ImageDraftImpl image : images) {
			ImageView view = new ImageView(activity);
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			view.setLayoutParams(new LinearLayout.LayoutParams(size, size));
			app.getImageCache().displayImage(image.getPath(), size, size, view);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Removes the tapped picture and redraws everything, so the listener hears
					// e.g. 3 to 2.
					int old = images.size();
					images.remove(image);
					render(old);
				}
			});
			holder.addView(view);
		}
		countListener.onCountChanged(oldCount, images.size());
	}
}

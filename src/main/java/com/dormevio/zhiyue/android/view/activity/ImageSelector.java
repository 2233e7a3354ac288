/*
 * Keeps a capped list of album pictures and mirrors it in imageLayout, addButton, scrollView and
 * countText. The constructor wires the add button and draws the empty state. The host passes
 * activity results to onActivityResult. Picks, setImageInfos and resetImages all end in render,
 * which rebuilds the whole row. The callback gets the live list after each change, and resetImages
 * may skip it.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.model.meta.draft.ImageDraftImpl;
import com.dormevio.zhiyue.android.system.SystemManagers;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapLoader2;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures picked for a post or comment, as a row of thumbnails with an add button and a
 * "n/max" count. The add button opens the album (imageRequestCode); voice results
 * (voiceRequestCode) belong to the caller and are left alone.
 */
public class ImageSelector {

	public interface ImageClickListener {
		void onImageClick(int index);
	}

	public interface Callback {
		void onImagesChanged(List<ImageDraftImpl> images);
	}

	final BitmapLoader2 loader;
	final ViewGroup imageLayout;
	final View addButton;
	final View scrollView;
	final int itemSize;
	final int maxCount;
	final boolean single;
	final int imageRequestCode;
	final ImageClickListener listener;
	final Callback callback;
	final TextView countText;
	final PhotoPicker picker;
	/**
	 * The only state; render derives every view from it.
	 */
	final List<ImageDraftImpl> images = new ArrayList<ImageDraftImpl>();

	public ImageSelector(Activity activity, SystemManagers systemManagers, BitmapLoader2 loader,
			ViewGroup imageLayout, View addButton, View scrollView, int itemSize, int maxCount, boolean single,
			int imageRequestCode, int voiceRequestCode, ImageClickListener listener, Callback callback,
			TextView countText) {
		this.loader = loader;
		this.imageLayout = imageLayout;
		this.addButton = addButton;
		this.scrollView = scrollView;
		this.itemSize = itemSize;
		this.maxCount = maxCount;
		this.single = single;
		this.imageRequestCode = imageRequestCode;
		this.listener = listener;
		this.callback = callback;
		this.countText = countText;
		// Camera code -1 means this picker serves only the album.
		this.picker = new PhotoPicker(activity, systemManagers, imageRequestCode, -1);
		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cap is checked again even though the button hides at the limit, so no picker
				// opens when the row is full.
				if (images.size() < ImageSelector.this.maxCount)
					picker.pickFromAlbum(!ImageSelector.this.single);
			}
		});
		render();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes, such as voice results, are left for the caller.
		if (requestCode != imageRequestCode)
			return;
		List<ImageDraftImpl> picked = picker.handleResult(requestCode, resultCode, data);
		if (picked == null)
			return;
		// Picks beyond the cap are dropped in order: with maxCount 9 and 7 held, picking 4 adds
		// the first 2 non-null ones; null entries from failed copies are skipped.
		for (ImageDraftImpl image : picked)
			if (image != null && images.size() < maxCount)
				images.add(image);
		changed();
	}

	public List<ImageDraftImpl> getImageInfos() {
		return images;
	}

	/**
	 * A null list clears the selection; the entries are copied into this selector's own list.
	 */
	public void setImageInfos(List<ImageDraftImpl> list) {
		images.clear();
		if (list != null)
			images.addAll(list);
		changed();
	}

	/** Drops every picture; notify tells the callback. */
	public void resetImages(boolean notify) {
		// Redraws before the optional callback, so the views already match when it runs.
		images.clear();
		render();
		if (notify)
			callback.onImagesChanged(images);
	}

	private void changed() {
		render();
		callback.onImagesChanged(images);
	}

	private void render() {
		imageLayout.removeAllViews();
		for (int i = 0; i < images.size(); i++) {
			// The index captured at draw time stays right because every change redraws the row.
			final int index = i;
			ImageView view = new ImageView(imageLayout.getContext());
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			view.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
			loader.displayImage(images.get(i).getPath(), itemSize, itemSize, view);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onImageClick(index);
				}
			});
			imageLayout.addView(view);
		}
		// At the cap the add button disappears. With no pictures the strip and the count hide;
		// otherwise the count reads e.g. "3/9".
		addButton.setVisibility(images.size() < maxCount ? View.VISIBLE : View.GONE);
		scrollView.setVisibility(images.isEmpty() ? View.GONE : View.VISIBLE);
		countText.setText(images.size() + "/" + maxCount);
		countText.setVisibility(images.isEmpty() ? View.GONE : View.VISIBLE);
	}
}

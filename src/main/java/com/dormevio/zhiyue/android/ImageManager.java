/*
 * Inserts a local image file into the device's media store and reports the outcome with a toast.
 */
package com.dormevio.zhiyue.android;

import android.content.Context;
import android.provider.MediaStore;

import com.dormevio.zhiyue.android.utils.ToastUtils;

/**
 * Saves an image the app has cached locally into the device's pictures.
 */
public class ImageManager {

	public void saveImage(Context context, String fileName, String title) {
		try {
			String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), fileName, title, title);
			// insertImage can signal failure by returning null instead of throwing, so both paths
			// show the failure toast.
			if (url == null) {
				ToastUtils.showToast(context, R.string.image_save_failed);
				return;
			}
			ToastUtils.showToast(context, R.string.image_saved);
		} catch (Exception e) {
			ToastUtils.showToast(context, R.string.image_save_failed);
		}
	}
}

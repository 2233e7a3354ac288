package com.dormevio.zhiyue.android.view.activity.launcher;

import android.app.Activity;

import com.dormevio.zhiyue.android.view.widget.ImagePreviewDialog;

import java.util.List;

/**
 * Shows a list of pictures (image drafts or urls) full screen, starting at index.
 */
public class ImageBrowserLauncher {

	/**
	 * title, text and shareUrl describe the pictures for sharing; with share false, and in this
	 * preview, they are not shown. width is the screen width the pictures are fitted to.
	 */
	public static void launch(Activity activity, List images, int index, String title, String text,
			String shareUrl, boolean share, int width) {
		ImagePreviewDialog.show(activity, activity.getLayoutInflater(), images, index, null);
	}
}

/*
 * Click handler for the shop panel that opens the image browser on the shop's single cover image,
 * passing the shop name, its address and the screen width in pixels. Nothing happens when the shop
 * has no image or the image has no id.
 */
package com.dormevio.zhiyue.android.view.activity.sp;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.sp.SpItem;
import com.dormevio.zhiyue.android.view.activity.launcher.ImageBrowserLauncher;

import java.util.Collections;

/**
 * A tap on the shop panel shows the shop's cover picture, when it has one.
 */
class ItemDetailClickListener implements View.OnClickListener {

	final SpMapDetailActivity activity;
	final SpItem item;

	ItemDetailClickListener(SpMapDetailActivity activity, SpItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (item.getImage() != null && item.getImage().getImageId() != null)
			ImageBrowserLauncher.launch(activity, Collections.singletonList(item.getImage().getImageId()), 0,
					item.getName(), item.getAddress(), null, false, v.getResources().getDisplayMetrics().widthPixels);
	}
}

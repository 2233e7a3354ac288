/*
 * Listener handed to the loading of the splash picture. On success it puts the bitmap into the
 * splash ImageView and stores the model with appResource's width and height in the current app's
 * local store.
 */
package com.dormevio.zhiyue.android.view.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.f.Target;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.AppResource;

/**
 * Shows the loaded splash image and remembers it (url and size) for the next start.
 */
class SplashImageListener implements com.bumptech.glide.f.d_2<String, Bitmap> {

	final SplashActivityBase activity;
	final AppResource appResource;

	SplashImageListener(SplashActivityBase activity, AppResource appResource) {
		this.activity = activity;
		this.appResource = appResource;
	}

	@Override
	public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
		// Returns false and does nothing else on failure.
		return false;
	}

	@Override
	public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target,
			boolean isFromMemoryCache, boolean isFirstResource) {
		// A closed splash neither shows nor stores the picture.
		if (activity.isFinishing())
			return true;
		((ImageView) activity.findViewById(R.id.splash_image)).setImageBitmap(resource);
		activity.app.getCurrentApp().getLocalStore().putSplash(model, appResource.getSplashWidth(),
				appResource.getSplashHeight(), 4);
		// Returns true after setting the bitmap on the view itself.
		return true;
	}
}

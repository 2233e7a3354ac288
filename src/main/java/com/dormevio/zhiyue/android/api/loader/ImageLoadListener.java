/*
 * An image load target with no view. A successful load is logged at debug level, and a failure is
 * logged as a warning with its exception.
 */
package com.dormevio.zhiyue.android.api.loader;

import android.util.Log;

import com.bumptech.glide.f.Target;

/**
 * 不绑定视图的图片加载目标：只记录结果（图片已进缓存，供之后显示）
 */
public class ImageLoadListener implements Target<Object> {
	@Override
	public void onResourceReady(Object resource) {
		Log.d("ImageLoadListener", "loaded " + resource);
	}

	@Override
	public void onLoadFailed(Exception e) {
		Log.w("ImageLoadListener", "load failed", e);
	}
}

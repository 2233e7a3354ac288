package com.dormevio.zhiyue.android.utils.bitmap;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.client.image.ImageUrlBuilder;

import java.util.HashSet;
import java.util.Set;

/**
 * 把图片异步载入 ImageView。src 可为 http(s) 地址、本地路径或图片 id（经 ImageUrlBuilder 换成地址）。
 * 同一个 ImageView 只显示最后一次请求的图
 */
public class BitmapLoader2 extends BitmapLoader {

	public interface ImageLoadCallback {
		void onSuccess(Bitmap bitmap);

		void onFailure();
	}

	private final Set<LoadTask> tasks = new HashSet<LoadTask>();

	/** 按原图大小 */
	public void displayImage(String src, ImageView view) {
		loadImage(src, 0, 0, view, null);
	}

	public void displayImage(String src, int width, int height, ImageView view) {
		loadImage(src, width, height, view, null);
	}

	public void display(String src, int width, int height, ImageView view) {
		loadImage(src, width, height, view, null);
	}

	public void load(String src, int width, int height, ImageView view) {
		loadImage(src, width, height, view, null);
	}

	public void loadImage(String src, int width, int height, ImageView view) {
		loadImage(src, width, height, view, null);
	}

	public void loadImage(String src, int width, int height, ImageView view, ImageLoadCallback callback) {
		if (src == null || src.length() == 0) {
			if (callback != null) {
				callback.onFailure();
			}
			return;
		}
		String uri = isRemote(src) || src.startsWith("/") || src.startsWith("file://") ? src
				: ImageUrlBuilder.getSizedUrl(src, width, height);
		view.setTag(R.id.bitmap_loader_uri, uri);
		Bitmap cached = getCached(uri, width, height);
		if (cached != null) {
			view.setImageBitmap(cached);
			if (callback != null) {
				callback.onSuccess(cached);
			}
			return;
		}
		LoadTask task = new LoadTask(uri, width, height, view, callback);
		synchronized (tasks) {
			tasks.add(task);
		}
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/** 取消所有未完成的载入 */
	public void cancelAll() {
		synchronized (tasks) {
			for (LoadTask t : tasks) {
				t.cancel(false);
			}
			tasks.clear();
		}
	}

	class LoadTask extends AsyncTask<Void, Void, Bitmap> {
		final String uri;
		final int width;
		final int height;
		final ImageView view;
		final ImageLoadCallback callback;

		LoadTask(String uri, int width, int height, ImageView view, ImageLoadCallback callback) {
			this.uri = uri;
			this.width = width;
			this.height = height;
			this.view = view;
			this.callback = callback;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			try {
				return BitmapLoader2.this.load(uri, width, height);
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			synchronized (tasks) {
				tasks.remove(this);
			}
			if (!uri.equals(view.getTag(R.id.bitmap_loader_uri))) {
				return;
			}
			if (bitmap != null) {
				view.setImageBitmap(bitmap);
				if (callback != null) {
					callback.onSuccess(bitmap);
				}
			} else if (callback != null) {
				callback.onFailure();
			}
		}
	}
}

package com.dormevio.zhiyue.android.utils.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** 图片解码、缩放与圆形头像 */
public class BitmapUtils {

	/** 只读尺寸与类型，不解码像素；读不出时为 null */
	public static BitmapFactory.Options decodeImageBounds(String path) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		decodeFile(path, o);
		return o.outWidth > 0 && o.outHeight > 0 ? o : null;
	}

	public static BitmapFactory.Options decodeOptions(String path) {
		return decodeImageBounds(path);
	}

	public static BitmapFactory.Options getOptions(String path) {
		return decodeImageBounds(path);
	}

	/** 同 BitmapFactory.decodeFile，读不出时为 null */
	static Bitmap decodeFile(String path, BitmapFactory.Options o) {
		try (InputStream in = new FileInputStream(path)) {
			return BitmapFactory.decodeStream(in, null, o);
		} catch (IOException e) {
			return null;
		}
	}

	/** 不超过 maxWidth x maxHeight 的采样率（2 的幂） */
	static int sampleSize(int width, int height, int maxWidth, int maxHeight) {
		int sample = 1;
		if (maxWidth <= 0 || maxHeight <= 0) {
			return sample;
		}
		while (width / (sample * 2) >= maxWidth && height / (sample * 2) >= maxHeight) {
			sample *= 2;
		}
		return sample;
	}

	/** 解码并缩小到放得进 maxWidth x maxHeight；失败时为 null */
	public static Bitmap decodeScaled(String path, int maxWidth, int maxHeight) {
		BitmapFactory.Options bounds = decodeImageBounds(path);
		if (bounds == null) {
			return null;
		}
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, maxWidth, maxHeight);
		Bitmap bitmap = decodeFile(path, o);
		return scaleToFit(bitmap, maxWidth, maxHeight);
	}

	static Bitmap scaleToFit(Bitmap bitmap, int maxWidth, int maxHeight) {
		if (bitmap == null || maxWidth <= 0 || maxHeight <= 0) {
			return bitmap;
		}
		BitmapScaler.ImageSize size = BitmapScaler.getScaledSize(bitmap.getWidth(), bitmap.getHeight(),
				maxWidth, maxHeight);
		if (size.width == bitmap.getWidth() && size.height == bitmap.getHeight()) {
			return bitmap;
		}
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, size.width, size.height, true);
		if (scaled != bitmap) {
			bitmap.recycle();
		}
		return scaled;
	}

	/** 取中间的正方形裁成圆形 */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		int left = (bitmap.getWidth() - size) / 2;
		int top = (bitmap.getHeight() - size) / 2;
		canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
		return out;
	}
}

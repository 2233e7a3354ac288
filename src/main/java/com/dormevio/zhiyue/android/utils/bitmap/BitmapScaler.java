package com.dormevio.zhiyue.android.utils.bitmap;

/** 按显示区域计算图片尺寸（保持宽高比） */
public class BitmapScaler {

	public static class ImageSize {
		public final int width;
		public final int height;

		public ImageSize(int width, int height) {
			this.width = width;
			this.height = height;
		}
	}

	/** 图片在段落中的显示宽度：不超过段落宽度；宽度未知时占满段落 */
	public static int getImageDrawWidth(int paragraphWidth, int imageWidth) {
		return imageWidth <= 0 ? paragraphWidth : Math.min(paragraphWidth, imageWidth);
	}

	/** 缩放到给定宽度 */
	public static ImageSize calculateImageSize(int width, int height, int targetWidth) {
		if (width <= 0) {
			return new ImageSize(targetWidth, 0);
		}
		return new ImageSize(targetWidth, (int) ((long) height * targetWidth / width));
	}

	/** 按屏幕宽度计算，如闪屏图 */
	public static ImageSize computeSize(int width, int height, int screenWidth) {
		return calculateImageSize(width, height, screenWidth);
	}

	/**
	 * 缩小到放得进 maxWidth x maxHeight 的框（小于等于 0 的边不限），不放大。
	 * 尺寸未知或不限框时为 0 x 0，表示用原图
	 */
	public static ImageSize getScaledSize(int width, int height, int maxWidth, int maxHeight) {
		if (width <= 0 || height <= 0 || (maxWidth <= 0 && maxHeight <= 0)) {
			return new ImageSize(0, 0);
		}
		float scale = 1f;
		if (maxWidth > 0) {
			scale = Math.min(scale, (float) maxWidth / width);
		}
		if (maxHeight > 0) {
			scale = Math.min(scale, (float) maxHeight / height);
		}
		return new ImageSize(Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)));
	}
}

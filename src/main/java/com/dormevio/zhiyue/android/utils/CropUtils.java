/*
 * Launches an external crop activity through the com.android.camera.action.CROP intent. It asks
 * for a scaled JPEG of the given pixel size and aspect ratio, written to the output Uri. The
 * caller receives the outcome in onActivityResult under requestCode.
 */
package com.dormevio.zhiyue.android.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** 调用系统裁剪图片，结果写到 output，按 requestCode 返回 */
public class CropUtils {
	public static void crop(Activity activity, Uri source, Uri output, int outputX, int outputY,
			int aspectX, int aspectY, int requestCode) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(source, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", aspectX);
		intent.putExtra("aspectY", aspectY);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("scale", true);
		// With return-data false the bitmap is not placed in the result Intent; the cropped image
		// exists only at output.
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, output);
		activity.startActivityForResult(intent, requestCode);
	}
}

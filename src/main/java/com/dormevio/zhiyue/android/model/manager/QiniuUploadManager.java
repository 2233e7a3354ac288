/*
 * Uploads a local image file to a remote image store, optionally asks the store to rotate it, and
 * returns the stored object name. Upload credentials from ZhiyueApi are cached until five minutes
 * before they expire. A running counter forms part of each generated name.
 */
package com.dormevio.zhiyue.android.model.manager;

import android.graphics.BitmapFactory;

import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.meta.image.QiniuMeta;
import com.dormevio.zhiyue.android.model.meta.image.QiniuUploadResult;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapUtils;

import org.apache.http.HttpException;

public class QiniuUploadManager {
	private static final String TAG = "Qiniu";

	/**
	 * Decodes only the image bounds to get the width and height; a null decode result raises
	 * ApiException.
	 */
	public ActionMessage upload(String path, int rotate) throws HttpException, ApiException {
		BitmapFactory.Options options = BitmapUtils.decodeImageBounds(path);
		if (options == null) {
			throw new ApiException("");
		}
		return new ActionMessage(0, upload(path, options.outWidth, options.outHeight, rotate));
	}
	
	public String upload(String path, int width, int height, int rotate) throws HttpException, ApiException {
		updateQiniuInfo();
		if (meta == null || path == null) {
			throw new ApiException("");
		}
		Logger.d(TAG, "get meta");
		// The name is target.width.height.type.counter. With target "t", a 640x480 ".jpg" file and
		// counter 1000, it gives "t.640.480.0.1000" and the counter becomes 1001.
		String targetName = meta.getTargetName() + "." + width + "." + height + "." + genImageType(path) + "." + (pos ++);
		QiniuUploadResult result = ZhiyueApi.getInstance().uploadQiniu(path, meta.getToken(), targetName);
		if (result == null || StringUtils.isBlank(result.getKey())) {
			throw new HttpException("");
		}
		Logger.d(TAG, "upload to qiniu");

		// For 90 or 270 degrees, width and height swap in the new name. If the rotate call throws
		// or returns a null or nonzero-code message, the unrotated name is returned.
		if (rotate > 0) {
			int newWidth = width;
			int newHeight = height;
			if (rotate == 90 || rotate == 270) {
				newWidth = height;
				newHeight = width;
			}
			String rotateString = "" + rotate;
			String targetNameNew = meta.getTargetName() + "." + newWidth + "." + newHeight + "." + genImageType(path) + "." + (pos ++);
			try {
				ActionMessage message = ZhiyueApi.getInstance().rotateQiniuImage(targetName, rotateString, targetNameNew);
				Logger.d(TAG, "rotated");
				if (message != null && message.getCode() == 0) {
					return targetNameNew;
				}
			} catch (Exception e) {
				
			}
		}

		return targetName;
	}

	/**
	 * Suffix matching is case-sensitive, and any other extension yields 0, the same as ".jpg".
	 */
	private int genImageType(String path) {
		int type = 0;
		if (path.endsWith(".jpg")) {
			type = 0;
		} else if (path.endsWith(".png")) {
			type = 1;
		} else if (path.endsWith(".gif")) {
			type = 2;
		}

		return type;
	}

	private void updateQiniuInfo() throws HttpException, ApiException {
		long now = System.currentTimeMillis();
		if (now >= expireTime) {
			meta = null;
			meta = getQiniuInfo();
			if (meta != null) {
				// For 3600 expire seconds, expireTime is now + 3,300,000 ms and the counter is cut
				// below 10000, for example 12345 becomes 2345. A null fetch leaves expireTime in
				// the past, so the next upload retries.
				expireTime = now + (meta.getExpireSeconds() - 300L) * 1000L; // expire 5 minutes before
				pos = pos % 10000; 
			}
		}
	}

	private QiniuMeta getQiniuInfo() throws HttpException, ApiException {
		return ZhiyueApi.getInstance().getQiniuInfo();
	}

	long expireTime = 0;
	long pos = 1000;
	QiniuMeta meta;

}

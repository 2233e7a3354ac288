/*
 * Uploads one draft image through an ImageUploadClient, first recompressing non-GIF images into a
 * temporary file that is deleted afterwards. uploadImage reports every outcome in an UploadResult
 * whose ImagePostResult holds an ActionMessage code and the uploaded size. When an ActionMessage
 * response has a non-blank message, the draft image is switched to that remote path so a later
 * call does not upload it again.
 */
package com.dormevio.zhiyue.android.service.draft;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.client.exception.NetworkUnusableException;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.meta.draft.ImageDraftImpl;
import com.dormevio.zhiyue.android.model.meta.draft.ImagePostResult;
import com.dormevio.zhiyue.android.utils.FileUtils;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapUtils;
import com.dormevio.zhiyue.android.utils.stat.EventLogger;
import com.dormevio.zhiyue.android.utils.upload.ImageUploadClient;

import java.io.File;
import java.io.IOException;

import org.apache.http.HttpException;

public class ImageUploader {

	final String cacheDir;
	final ImageUploadClient uploadClient;

	public ImageUploader(String cacheDir, ImageUploadClient uploadClient) {
		this.cacheDir = cacheDir;
		this.uploadClient = uploadClient;
	}

	/**
	 * Returns null when decoding fails, which uploadImage reports as code -3. The name joins
	 * cacheDir, the source name, the current millis and ".compress.jpg"; for example, a.png at
	 * 1000 ms gives cacheDir + "a.png1000.compress.jpg".
	 */
	public static File compressImage(String cacheDir, File file)
			throws IOException {
		Bitmap newBitmap = BitmapUtils.decodeScaled(file.getAbsolutePath(), 720, 720);
		File compressFile = null;
		if (newBitmap != null) {
			compressFile = new File(cacheDir + file.getName()
					+ System.currentTimeMillis() + ".compress.jpg");
			FileUtils.saveBitmap(newBitmap, compressFile, 85);
			newBitmap.recycle();
		}

		return compressFile;
	}

	// GIF images are uploaded without recompression
	public static boolean shouldCompress(File file) {
		if (file != null && StringUtils.isNotBlank(file.getAbsolutePath())) {
			BitmapFactory.Options options = BitmapUtils.decodeOptions(file.getAbsolutePath());
			if (options != null
					&& StringUtils.equals("image/gif", options.outMimeType)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * postResult stays null when the client returns something other than an ActionMessage; that
	 * object is kept in rawResponse instead.
	 */
	public class UploadResult {
		public ImagePostResult postResult;
		public Object rawResponse;
	}

	public UploadResult uploadImage(ImageDraftImpl draft) {
		UploadResult result = new UploadResult();
		String srcPath = draft.getPath();
		// Already-remote images succeed at once, with their path as the message and size 0,
		// without any network call.
		if (!draft.isLocal()) {
			result.postResult = new ImagePostResult(new ActionMessage(
					0, draft.getPath()), 0L);
			return result;
		}
		ActionMessage postResult = null;
		// The size stays -1 whenever no file was measured.
		long size = -1;
		boolean shouldDel = false;
		File file = null;
		try {
			File src = new File(srcPath);
			if (!src.exists()) {
				postResult = new ActionMessage(
						-4, "图片不存在");
				result.postResult = new ImagePostResult(postResult, size);
				return result;
			}

			// shouldDel marks the file as a temporary copy, so the source is never deleted.
			shouldDel = shouldCompress(src);
			file = shouldDel ? compressImage(cacheDir, src) : src;
			if (file == null) {
				postResult = new ActionMessage(
						-3, "解码图片失败");
				result.postResult = new ImagePostResult(postResult, size);
				return result;
			}
			size = file.length();

			Object response = uploadClient.upload(file.getAbsolutePath(),
					draft.getRotate());
			if (response == null) {
				postResult = new ActionMessage(
						-6, "图片上传失败");
				result.postResult = new ImagePostResult(postResult, size);
				return result;
			}
			if (response instanceof ActionMessage) {
				postResult = (ActionMessage) response;
				result.postResult = new ImagePostResult(postResult, size);

				String imgurl = postResult.getMessage();
				if (draft != null && StringUtils.isNotBlank(imgurl)) {
					draft.setLocal(false);
					draft.setPath(imgurl);
				}

				return result;
			} else {
				result.rawResponse = response;
				return result;
			}
		} catch (IOException e) {
			e.printStackTrace();
			EventLogger.logError("write/delete " + srcPath);
		} catch (HttpException return_e) {
			return_e.printStackTrace();
			postResult = new ActionMessage(-1, "网络错误");
		} catch (ApiException return_e) {
			return_e.printStackTrace();
			postResult = new ActionMessage(-2,
					"数据错误");
		} catch (NetworkUnusableException return_e) {
			return_e.printStackTrace();
			postResult = new ActionMessage(-5,
					"网络不可用");
		} finally {
			if (shouldDel) {
				deleteFile(file);
			}
		}

		result.postResult = new ImagePostResult(postResult, size);
		return result;
	}

	void deleteFile(File file) {
		try {
			if (file != null && file.exists()) {
				FileUtils.delete(file);
			}
		} catch (Exception e) {

		}
	}
}

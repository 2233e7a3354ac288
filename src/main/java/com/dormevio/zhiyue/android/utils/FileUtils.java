/*
 * Deletes files through FileHelper and saves bitmaps as JPEG, creating parent folders first.
 */
package com.dormevio.zhiyue.android.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
	public static void delete(File file) throws IOException {
		FileHelper.delete(file);
	}

	/** 以 JPEG（quality 0-100）写入 file */
	public static void saveBitmap(Bitmap bitmap, File file, int quality) throws IOException {
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		// If the folders could not be made, this constructor fails with an IOException.
		FileOutputStream out = new FileOutputStream(file);
		try {
			// A false result from compress becomes an IOException. The finally still closes the
			// stream, and a partly written file may remain.
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
				throw new IOException("compress failed: " + file);
			}
		} finally {
			out.close();
		}
	}
}

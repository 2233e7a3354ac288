/*
 * Deletes a file or a whole directory tree depth-first, removing children before their directory.
 */
package com.dormevio.zhiyue.android.utils;

import java.io.File;
import java.io.IOException;

public class FileHelper {
	/** 删除文件或整个目录；删不掉时抛 IOException */
	public static void delete(File file) throws IOException {
		if (file == null || !file.exists()) {
			return;
		}
		// listFiles returns null for a plain file, so a file goes straight to delete; a missing
		// file returns quietly earlier.
		File[] children = file.listFiles();
		if (children != null) {
			for (File c : children) {
				delete(c);
			}
		}
		if (!file.delete()) {
			throw new IOException("cannot delete " + file);
		}
	}
}

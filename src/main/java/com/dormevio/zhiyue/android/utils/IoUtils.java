/*
 * Reads an InputStream to its end in 4 KB chunks into memory and decodes the bytes with the named
 * charset, always closing the stream.
 */
package com.dormevio.zhiyue.android.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class IoUtils {
	/** 读完流并按 charset 解码，读完后关闭流 */
	public static String readString(InputStream in, String charset) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			// An unknown charset name throws UnsupportedEncodingException; the finally still
			// closes the stream.
			return out.toString(charset);
		} finally {
			in.close();
		}
	}
}

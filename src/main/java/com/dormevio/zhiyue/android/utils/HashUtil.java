/*
 * Returns the MD5 of a string's UTF-8 bytes as 32 lowercase hex characters.
 */
package com.dormevio.zhiyue.android.utils;

import java.security.MessageDigest;

/** MD5 摘要 */
public class HashUtil {
	/** 小写十六进制的 MD5 */
	public static String digest(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				// b & 0xff turns the signed byte into 0-255, so negative bytes print as two digits
				// instead of ffffff...
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// Every failure is wrapped as unchecked, including the NullPointerException from a
			// null s.
			throw new IllegalStateException(e);
		}
	}
}

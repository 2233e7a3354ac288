/*
 * Parses trimmed strings into int, long or float and returns zero for null, empty, malformed or
 * out-of-range input. Example: " 42 " gives 42, while "4.2" gives 0 from parseInt.
 */
package com.dormevio.zhiyue.android.utils;

/** 容错的数字解析：空或格式不对时为 0 */
public class NumberParser {

	public static int parseInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static long parseLong(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (Exception e) {
			return 0L;
		}
	}

	public static float parseFloat(String s) {
		try {
			return Float.parseFloat(s.trim());
		} catch (Exception e) {
			return 0f;
		}
	}
}

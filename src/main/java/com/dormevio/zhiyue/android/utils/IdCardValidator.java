/*
 * Validates 18-character ID numbers in three steps: the format, a real birth date in characters 7
 * to 14 that is not in the future, and the weighted mod-11 check character.
 */
package com.dormevio.zhiyue.android.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** 18 位居民身份证号校验：出生日期与末位校验码 */
public class IdCardValidator {
	private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final char[] CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

	public static boolean isValid(String id) {
		// Trimming happens before the pattern is matched, so surrounding spaces are accepted; a
		// lowercase x is uppercased next.
		if (id == null || !id.trim().matches("\\d{17}[0-9xX]")) {
			return false;
		}
		String s = id.trim().toUpperCase(Locale.US);
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.US);
			// Non-lenient parsing rejects dates such as 19990230 instead of rolling them into
			// March.
			f.setLenient(false);
			if (f.parse(s.substring(6, 14)).getTime() > System.currentTimeMillis()) {
				return false;
			}
		} catch (ParseException e) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (s.charAt(i) - '0') * WEIGHTS[i];
		}
		// The weighted sum of the first 17 digits mod 11 indexes CHECK. For example, a remainder
		// of 2 requires X as the last character.
		return CHECK[sum % 11] == s.charAt(17);
	}
}

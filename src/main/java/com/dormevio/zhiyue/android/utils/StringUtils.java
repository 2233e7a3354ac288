/*
 * Static string helpers built on precompiled regular expressions and plain loops. They cover empty
 * and blank checks that accept null, and validators for mobile and landline numbers, verification
 * codes, URLs, ids and card numbers. They also format amounts, numbers and card numbers. Most
 * validators trim their input and return false for null. The extra formatting names forward to
 * formatNumber or formatCardNum.
 */
package com.dormevio.zhiyue.android.utils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

/**
 * 字符串工具：判空、格式化金额与卡号、手机号与验证码校验
 */
public class StringUtils {
	/**
	 * Exactly 11 digits, beginning with 1.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
	/**
	 * Matches a mobile number, a number with a 0-prefixed area code, or a bare 7-8 digit number.
	 * Example: 0755-1234567 matches, but 0755 1234567 does not, since only a dash may separate the
	 * parts.
	 */
	private static final Pattern PHONE = Pattern.compile("^(1\\d{10}|0\\d{2,3}-?\\d{7,8}|\\d{7,8})$");
	private static final Pattern VERIFY_CODE = Pattern.compile("^\\d{4,6}$");
	private static final Pattern URL = Pattern.compile("^(https?://)[\\w\\-]+(\\.[\\w\\-]+)+(:\\d+)?([/?#][^\\s]*)?$",
			Pattern.CASE_INSENSITIVE);
	private static final Pattern URL_IN_TEXT = Pattern.compile("(https?://|www\\.)[\\w\\-]+(\\.[\\w\\-]+)+\\S*",
			Pattern.CASE_INSENSITIVE);
	// 字母、数字、汉字和下划线以外的字符
	private static final Pattern SPECIAL = Pattern.compile("[^\\w\\u4e00-\\u9fa5]");

	public static boolean isEmpty(CharSequence s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNotEmpty(CharSequence s) {
		return !isEmpty(s);
	}

	public static boolean isBlank(CharSequence s) {
		if (s == null) {
			return true;
		}
		for (int i = 0; i < s.length(); i++) {
			// Character.isWhitespace does not count the no-break space, so text made only of such
			// spaces is not blank.
			if (!Character.isWhitespace(s.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	public static boolean isNotBlank(CharSequence s) {
		return !isBlank(s);
	}

	public static boolean isAnyBlank(CharSequence... values) {
		// A null or empty argument list counts as blank.
		if (values == null || values.length == 0) {
			return true;
		}
		for (CharSequence v : values) {
			if (isBlank(v)) {
				return true;
			}
		}
		return false;
	}

	public static boolean equals(CharSequence a, CharSequence b) {
		if (a == b) {
			return true;
		}
		if (a == null || b == null) {
			return false;
		}
		// Contents are compared through toString, so a String and a StringBuilder holding the same
		// characters are equal.
		return a.toString().equals(b.toString());
	}

	/** 按 separators 中任一字符切分，丢弃空段；null 得 null */
	public static String[] split(String s, String separators) {
		if (s == null) {
			return null;
		}
		List<String> parts = new ArrayList<String>();
		// StringTokenizer treats each character of separators as a delimiter and merges runs of
		// them, so "a,,b" split on "," gives a and b.
		StringTokenizer st = new StringTokenizer(s, separators);
		while (st.hasMoreTokens()) {
			parts.add(st.nextToken());
		}
		return parts.toArray(new String[parts.size()]);
	}

	public static boolean isMobileNumber(String s) {
		return s != null && MOBILE.matcher(s.trim()).matches();
	}

	/** 手机号或座机号 */
	public static boolean isPhoneNumber(String s) {
		return s != null && PHONE.matcher(s.trim()).matches();
	}

	public static boolean isVerifyCode(String s) {
		return s != null && VERIFY_CODE.matcher(s.trim()).matches();
	}

	public static boolean isValidUrl(String s) {
		return s != null && URL.matcher(s.trim()).matches();
	}

	/** 文本中含有链接 */
	public static boolean isUrl(String s) {
		return s != null && URL_IN_TEXT.matcher(s).find();
	}

	/** 正整数形式的 id */
	public static boolean isValidId(String id) {
		if (isBlank(id)) {
			return false;
		}
		try {
			// 0, negative values and numbers too large for a long all count as invalid.
			return Long.parseLong(id.trim()) > 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/** 银行卡号：去空格后 12 到 19 位数字 */
	public static boolean isValidCardNum(String s) {
		// Only spaces are removed, so a number containing dashes or tabs fails.
		return s != null && s.replace(" ", "").matches("\\d{12,19}");
	}

	public static boolean hasSpecialChars(String s) {
		return s != null && SPECIAL.matcher(s).find();
	}

	public static boolean containsSpecialChars(String s) {
		return hasSpecialChars(s);
	}

	/** 保留两位小数，如 12.5 得 "12.50" */
	public static String formatAmount(double amount) {
		// Formats in the default locale, so in some locales the decimal separator is a comma.
		return String.format("%.2f", amount);
	}

	/** 最多两位小数，去掉末尾的 0，如 12.50 得 "12.5"，3.0 得 "3" */
	public static String formatNumber(double value) {
		// Example: 100.00 strips to 1E+2, which toPlainString prints as "100"; 2.5 gives "2.5".
		// Zero is special-cased to print "0".
		BigDecimal d = BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
		return d.compareTo(BigDecimal.ZERO) == 0 ? "0" : d.toPlainString();
	}

	public static String formatPrice(double price) {
		return formatNumber(price);
	}

	public static String formatDouble(double value) {
		return formatNumber(value);
	}

	/** 每 4 位一组用空格隔开 */
	public static String formatCardNum(String card) {
		if (card == null) {
			return "";
		}
		String raw = card.replace(" ", "");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < raw.length(); i++) {
			// A space goes before every fourth index; for example, 6222021234 becomes 6222 0212
			// 34.
			if (i > 0 && i % 4 == 0) {
				sb.append(' ');
			}
			sb.append(raw.charAt(i));
		}
		return sb.toString();
	}

	public static String formatAccount(String account) {
		return formatCardNum(account);
	}

	/** 卡号末 4 位 */
	public static String getCardTail(String card) {
		if (card == null) {
			return "";
		}
		String raw = card.replace(" ", "");
		// A number of 4 or fewer characters is returned whole.
		return raw.length() <= 4 ? raw : raw.substring(raw.length() - 4);
	}

	/** 服务端下发的密钥的编码方式不在本工程中，这里不做还原，原样交给授权接口 */
	public static String decodeSecret(String secret, String key) {
		return secret;
	}
}

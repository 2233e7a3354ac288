/*
 * Pins the edge cases of the string helpers on null, blank and formatted input. It also checks
 * TokenAuthHandler's rule that blank values stay out of request parameters, and the formatters and
 * validators for numbers, bank cards, phones, ids, URLs and identity numbers.
 */
package com.dormevio.zhiyue.android.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dormevio.zhiyue.android.utils.http.TokenAuthHandler;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class StringUtilsTest {

	@Test
	public void blankAndEmptyChecks() {
		assertTrue(StringUtils.isEmpty(null) && StringUtils.isEmpty(""));
		assertFalse(StringUtils.isEmpty(" "));
		assertTrue(StringUtils.isBlank(" \t\n") && StringUtils.isBlank(null));
		assertFalse(StringUtils.isBlank(" a "));
		assertTrue(StringUtils.isAnyBlank("a", " "));
		assertFalse(StringUtils.isAnyBlank("a", "b"));
		// equals compares character content across CharSequence types, and null equals only null.
		assertTrue(StringUtils.equals(null, null) && StringUtils.equals("1", new StringBuilder("1")));
		assertFalse(StringUtils.equals("1", null) || StringUtils.equals(null, "1"));
		// Any character of the second argument splits the string, and empty pieces such as the one
		// between two commas are dropped; a null string gives null.
		assertArrayEquals(new String[]{"a", "b", "c"}, StringUtils.split("a,,b;c", ",;"));
		assertNull(StringUtils.split(null, ","));

		// requests carry token, app_key and salt only when they are not blank
		TokenAuthHandler auth = new TokenAuthHandler();
		auth.setToken(" ");
		auth.setApp_key("k");
		Map<String, String> params = new HashMap<String, String>();
		auth.addAuthParams(params);
		// The blank token is skipped and no salt was set, so only app_key is in the map.
		assertEquals("{app_key=k}", params.toString());
		auth.setToken("t");
		auth.setSalt("s");
		// The second call adds to the same map, now with a token and a salt.
		auth.addAuthParams(params);
		assertEquals("t", params.get("token"));
		assertEquals("s", params.get("salt"));
	}

	@Test
	public void formsAndValidators() {
		// Numbers keep at most two decimals with trailing zeros removed, so 0.005 rounds up to
		// 0.01; formatAmount always keeps both decimals.
		assertEquals("12.5", StringUtils.formatNumber(12.50));
		assertEquals("3", StringUtils.formatNumber(3.0));
		assertEquals("0.01", StringUtils.formatNumber(0.005));
		assertEquals("0", StringUtils.formatNumber(0));
		assertEquals("12.50", StringUtils.formatAmount(12.5));
		// Digits are grouped by four from the left. getCardTail strips the spaces and keeps the
		// last four digits, 0123.
		assertEquals("6222 0212 3456 7890 123", StringUtils.formatCardNum("6222021234567890123"));
		assertEquals("0123", StringUtils.getCardTail("6222 0212 3456 7890 123"));
		assertTrue(StringUtils.isValidCardNum("6222 0212 3456 7890"));
		assertFalse(StringUtils.isValidCardNum("6222"));
		// Spaces around the number are ignored.
		assertTrue(StringUtils.isMobileNumber(" 13800000000 "));
		assertFalse(StringUtils.isMobileNumber("2380000000"));
		assertTrue(StringUtils.isPhoneNumber("010-12345678"));
		assertTrue(StringUtils.isVerifyCode("1234"));
		assertFalse(StringUtils.isVerifyCode("12a4"));
		assertTrue(StringUtils.isValidId("2001"));
		assertFalse(StringUtils.isValidId("0") || StringUtils.isValidId("abc") || StringUtils.isValidId(" "));
		assertTrue(StringUtils.isUrl("看这里 www.example.com/a"));
		assertTrue(StringUtils.isValidUrl("https://h.example.com:8080/p?q=1"));
		assertFalse(StringUtils.isValidUrl("h.example.com"));
		assertTrue(StringUtils.hasSpecialChars("名字!"));
		assertFalse(StringUtils.hasSpecialChars("名字_a1"));
		assertTrue(IdCardValidator.isValid("11010519491231002x"));
		// This number differs from the valid one only in its last character, and the next one
		// differs in its middle digits.
		assertFalse(IdCardValidator.isValid("110105194912310021"));
		assertFalse(IdCardValidator.isValid("110105194913310023"));
		assertEquals("e10adc3949ba59abbe56e057f20f883e", HashUtil.digest("123456"));
		assertEquals(0f, NumberParser.parseFloat("面议"), 0);
		assertEquals(12, NumberParser.parseInt(" 12 "));
	}
}

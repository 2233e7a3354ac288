/*
 * Formats and parses millisecond times with SimpleDateFormat, creating a new formatter on every
 * call instead of sharing one.
 */
package com.dormevio.zhiyue.android.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** 时间显示与解析 */
public class DateUtils {
	private static final long MINUTE = 60 * 1000L;
	private static final long HOUR = 60 * MINUTE;
	private static final long DAY = 24 * HOUR;

	/** 相对时间：刚刚、N分钟前、N小时前、昨天 HH:mm、同年 MM-dd HH:mm，否则 yyyy-MM-dd */
	public static String formatTime(long time) {
		long now = System.currentTimeMillis();
		// A time in the future gives a negative diff, which falls into 刚刚.
		long diff = now - time;
		if (diff < MINUTE) {
			return "刚刚";
		}
		if (diff < HOUR) {
			return diff / MINUTE + "分钟前";
		}
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		// Example: at 15:30, a time of 09:10 today is 6h20m ago and prints 6小时前 through integer
		// division.
		if (time >= today.getTimeInMillis()) {
			return diff / HOUR + "小时前";
		}
		// Times from 24 hours before today's midnight up to that midnight are shown as yesterday
		// with their clock time.
		if (time >= today.getTimeInMillis() - DAY) {
			return "昨天 " + format("HH:mm", time);
		}
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		if (c.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
			return format("MM-dd HH:mm", time);
		}
		return formatDate(time);
	}

	public static String formatDate(long time) {
		return format("yyyy-MM-dd", time);
	}

	/** 从 time（服务器时间，秒）到现在的整天数，如 "12天" */
	public static String getDaysSince(long time) {
		// time is in seconds, so it is scaled to milliseconds first. Example: 36 hours ago gives
		// 1天, because the division drops the remainder.
		return (System.currentTimeMillis() - time * 1000) / DAY + "天";
	}

	/** EXIF 时间 "yyyy:MM:dd HH:mm:ss" 转为毫秒 */
	public static long parseExifTime(String exifTime) throws ParseException {
		// Locale.US keeps parsing independent of the device language; the fields are read in the
		// device's default time zone.
		return new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).parse(exifTime).getTime();
	}

	private static String format(String pattern, long time) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(time);
	}
}

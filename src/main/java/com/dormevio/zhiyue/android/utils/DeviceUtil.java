/*
 * Detects Xiaomi and Huawei devices from Build.MANUFACTURER and from ROM system properties. Each
 * *Device method returns true when either test matches.
 */
package com.dormevio.zhiyue.android.utils;

import android.os.Build;

import java.lang.reflect.Method;

/** 判断手机厂商与系统（小米 MIUI、华为 EMUI），决定用哪家推送 */
public class DeviceUtil {

	private static String systemProperty(String key) {
		try {
			// SystemProperties is not a public API, so it is reached by reflection. Any failure
			// returns null, which isNotBlank treats as absent.
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class);
			return (String) get.invoke(null, key);
		} catch (Exception e) {
			return null;
		}
	}

	public static boolean isMiui() {
		return StringUtils.isNotBlank(systemProperty("ro.miui.ui.version.name"));
	}

	public static boolean isEmui() {
		return StringUtils.isNotBlank(systemProperty("ro.build.version.emui"));
	}

	public static boolean isXiaomi() {
		return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
	}

	public static boolean isXiaomiDevice() {
		return isXiaomi() || isMiui();
	}

	public static boolean isHuawei() {
		return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
	}

	public static boolean isHuaweiDevice() {
		return isHuawei() || isEmui();
	}
}

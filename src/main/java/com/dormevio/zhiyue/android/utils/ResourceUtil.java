/*
 * Maps an id that names a theme attribute to the resource the current theme assigns to it; any
 * other id is returned unchanged.
 */
package com.dormevio.zhiyue.android.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/** 资源 id 可以是主题属性（R.attr），按当前主题解析为实际资源 */
public class ResourceUtil {

	public static int resolveResId(Context context, int resId) {
		try {
			// getResourceTypeName throws NotFoundException for an id that is not a resource, such
			// as 0; that case is caught below.
			if ("attr".equals(context.getResources().getResourceTypeName(resId))) {
				TypedValue tv = new TypedValue();
				// Passing true follows chains of attribute references. A resourceId of 0 means the
				// attribute holds a literal value such as a color, in which case the attr id
				// itself is returned.
				if (context.getTheme().resolveAttribute(resId, tv, true) && tv.resourceId != 0) {
					return tv.resourceId;
				}
			}
		} catch (Resources.NotFoundException e) {
			// 不是资源 id，原样返回
		}
		return resId;
	}

	public static int getThemeResId(Context context, int resId) {
		return resolveResId(context, resId);
	}
}

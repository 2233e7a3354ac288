/*
 * Package-private helpers shared by the list classes here. One turns cursor text into a number;
 * the other cleans product lists in place.
 */
package com.dormevio.zhiyue.android.model.meta.order;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

final class OrderMetaUtils {
	/**
	 * 列表游标的数值: 空或非数字为 0
	 */
	static long toLong(String next) {
		try {
			// trim allows spaces around the digits. Null throws NullPointerException and
			// non-numbers throw NumberFormatException; both are caught and give 0.
			return Long.parseLong(next.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 去掉空项和重复的商品 (翻页合并后可能重复), 保留先出现的
	 */
	static void filter(List<OrderProductMeta> products) {
		if (products == null)
			return;
		Set<String> ids = new HashSet<String>();
		for (Iterator<OrderProductMeta> it = products.iterator(); it.hasNext();) {
			OrderProductMeta p = it.next();
			// Example: ids A, null entry, B, A, then an item with a null id leaves A, B and the
			// null-id item. add returns false for the repeated A, and items without an id are
			// never compared.
			if (p == null || (p.getItemId() != null && !ids.add(p.getItemId())))
				it.remove();
		}
	}
}

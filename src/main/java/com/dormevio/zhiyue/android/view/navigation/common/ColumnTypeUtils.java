package com.dormevio.zhiyue.android.view.navigation.common;

import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;

/**
 * How a column type is drawn in the side menu: 0 an entry with its icon, 1 a section row.
 */
public class ColumnTypeUtils {

	public static int getItemStyle(ClipMeta.ColumnType type) {
		return type == ClipMeta.ColumnType.splitter ? 1 : 0;
	}
}

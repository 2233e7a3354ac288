package com.dormevio.zhiyue.android.utils.bitmap;

import android.view.View;

/** 列表等视图退出时释放图片，见 BitmapUtils2 */
public class BitmapRecycler {
	public static void recycle(View view) {
		BitmapUtils2.recycle(view);
	}

	public static void recycleList(View list) {
		BitmapUtils2.recycle(list);
	}
}

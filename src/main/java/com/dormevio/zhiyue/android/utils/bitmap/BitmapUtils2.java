package com.dormevio.zhiyue.android.utils.bitmap;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/** 页面销毁或条目复用时，清掉视图树里 ImageView 持有的图片，让内存可回收 */
public class BitmapUtils2 {

	public static void recycleImageView(ImageView view) {
		if (view != null) {
			view.setImageDrawable(null);
		}
	}

	/** 整棵视图树 */
	public static void recycle(View view) {
		if (view instanceof ImageView) {
			recycleImageView((ImageView) view);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				recycle(group.getChildAt(i));
			}
		}
	}

	public static void recycleView(View view) {
		recycle(view);
	}

	public static void recycleImages(View view) {
		recycle(view);
	}

	public static void recycleBitmaps(View view) {
		recycle(view);
	}
}

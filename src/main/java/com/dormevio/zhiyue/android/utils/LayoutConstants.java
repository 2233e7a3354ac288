package com.dormevio.zhiyue.android.utils;

import android.view.ViewGroup;

/**
 * Holds one shared LayoutParams instance; a change made to it reaches every view that uses it.
 */
public class LayoutConstants {
	/** 宽高都填满父视图 */
	public static final ViewGroup.LayoutParams FILL_PARAMS = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
}

package com.dormevio.zhiyue.android.utils.emoticon.meta;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 显示含表情文字的文本框
 */
public class EmoticonTextView extends TextView {

	public EmoticonTextView(Context context) {
		super(context);
	}

	public EmoticonTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EmoticonTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}

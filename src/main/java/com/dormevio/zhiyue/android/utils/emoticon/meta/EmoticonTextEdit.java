package com.dormevio.zhiyue.android.utils.emoticon.meta;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 可插入表情的输入框
 */
public class EmoticonTextEdit extends EditText {

	/** 输入框所在页面关心软键盘的显隐 */
	public interface EditListener {
		void onSoftKeyboardChanged(boolean visible, int h, int keyboardHeight);
	}

	public EmoticonTextEdit(Context context) {
		super(context);
	}

	public EmoticonTextEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EmoticonTextEdit(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}

package com.dormevio.zhiyue.android.view.activity.community.message;

/**
 * Kinds of comment by their type value: 0 text, 1 voice.
 */
public enum CommentTypes {
	TEXT, VOICE;

	/** Unknown values count as text. */
	public static CommentTypes fromType(int type) {
		return type == 1 ? VOICE : TEXT;
	}
}

package com.dormevio.zhiyue.android.model.meta.article;

import java.io.Serializable;

/**
 * Answer to liking a comment; code 0 is success, otherwise message tells why.
 */
public class LikeCommentMeta implements Serializable {

	private int code;
	private String message;

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}

package com.dormevio.zhiyue.android.utils.emoticon.meta;

import java.io.Serializable;

public class Emoticon implements Serializable {

	private String code;
	private int resId;

	public String getCode() { return code; }
	public int getResId() { return resId; }

	public Emoticon(String code, int resId) {
		this.code = code;
		this.resId = resId;
	}
}

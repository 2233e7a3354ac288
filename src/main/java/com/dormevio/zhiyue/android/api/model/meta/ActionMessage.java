/*
 * Result of a server action: a code, a message and an optional extra string, with a copy
 * constructor.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;

public class ActionMessage implements Serializable {

	private int code;
	private String message;
	private String extra;

	public int getCode() { return code; }
	public String getMessage() { return message; }
	public String getExtra() { return extra; }
	public void setExtra(String extra) { this.extra = extra; }

	public ActionMessage() {
	}

	public ActionMessage(int code, String message) {
		this.code = code;
		this.message = message;
	}

	// 复制另一结果
	public ActionMessage(ActionMessage m) {
		// Copies all three fields; extra is set afterwards because the two-field constructor does
		// not take it.
		this(m.code, m.message);
		this.extra = m.extra;
	}
}

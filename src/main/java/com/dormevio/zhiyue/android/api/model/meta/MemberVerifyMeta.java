/*
 * A read-only verification result of a code, a message, a user and a second VoUserMe in othUser,
 * either of which may be null.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;

public class MemberVerifyMeta implements Serializable {

	private int code;
	private String message;
	private VoUserMe user;
	private VoUserMe othUser;

	public int getCode() { return code; }
	public String getMessage() { return message; }
	public VoUserMe getUser() { return user; }
	public VoUserMe getOthUser() { return othUser; }
}

/*
 * SMS reply holding result, message, token and verify strings and an optional VoUserMe under
 * othUser, all read-only; RemoteApi's sms, smsCheck and accountSms calls return it.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;

public class VoSendSmsResult implements Serializable {

	private int result;
	private String message;
	private String token;
	private String verify;
	private VoUserMe othUser;

	public int getResult() { return result; }
	public String getMessage() { return message; }
	public String getToken() { return token; }
	public String getVerify() { return verify; }
	public VoUserMe getOthUser() { return othUser; }
}

/*
 * An action result that also carries a token, readable but not settable here.
 */
package com.dormevio.zhiyue.android.api.model.meta;

public class ActionMessageWithToken extends ActionMessage {

	private String token;

	public String getToken() { return token; }
}

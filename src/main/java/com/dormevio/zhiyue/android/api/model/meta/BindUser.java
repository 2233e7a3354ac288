/*
 * A read-only result that pairs a token and a VoUserMe profile with a flag, false by default,
 * saying whether a phone must still be bound.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;

public class BindUser implements Serializable {

	private String token;
	private boolean needBindPhone;
	private VoUserMe me;

	public String getToken() { return token; }
	public boolean isNeedBindPhone() { return needBindPhone; }
	public VoUserMe getMe() { return me; }
}

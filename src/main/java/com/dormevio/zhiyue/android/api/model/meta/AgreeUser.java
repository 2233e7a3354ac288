/*
 * Serializable holder for a user id and an avatar value, both readable and settable.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;

public class AgreeUser implements Serializable {

	private String userId;
	private String avatar;

	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }
	public String getAvatar() { return avatar; }
	public void setAvatar(String avatar) { this.avatar = avatar; }
}

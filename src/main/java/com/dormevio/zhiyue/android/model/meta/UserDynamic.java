/*
 * Serializable record of a user's name, avatar, content and time; no constructor or setter fills
 * these fields.
 */
package com.dormevio.zhiyue.android.model.meta;

import java.io.Serializable;

public class UserDynamic implements Serializable {
	private String userName;
	private String avatar;
	private String content;
	private long time;

	public String getUserName() { return userName; }
	public String getAvatar() { return avatar; }
	public String getContent() { return content; }
	public long getTime() { return time; }

}

/*
 * One winner entry: name, avatar, amount and user id are read-only. Agrees and agreed have
 * setters, so these two counts are the only fields callers can change after the object is filled.
 * GrabWinnerMetas holds a list of these.
 */
package com.dormevio.zhiyue.android.model.meta.grab;

import java.io.Serializable;

public class GrabWinnerMeta implements Serializable {

	private String name;
	private String avatar;
	private int amount;
	private String userId;
	private int agrees;
	private int agreed;

	public String getUserId() { return userId; }
	public int getAgrees() { return agrees; }
	public void setAgrees(int agrees) { this.agrees = agrees; }
	public int getAgreed() { return agreed; }
	public void setAgreed(int agreed) { this.agreed = agreed; }
	public String getName() { return name; }
	public String getAvatar() { return avatar; }
	public int getAmount() { return amount; }
}

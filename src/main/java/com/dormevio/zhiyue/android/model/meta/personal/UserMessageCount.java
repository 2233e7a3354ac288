/*
 * Holds five int counters that start at 0. Comments and messages have only getters, while msg,
 * orders and shops also have setters, so code holding an instance can overwrite just those three.
 */
package com.dormevio.zhiyue.android.model.meta.personal;

import java.io.Serializable;

public class UserMessageCount implements Serializable {

	private int comments;
	private int messages;
	private int msg;
	private int orders;
	private int shops;

	public int getComments() { return comments; }
	public int getMessages() { return messages; }
	public int getMsg() { return msg; }
	public void setMsg(int msg) { this.msg = msg; }
	public int getOrders() { return orders; }
	public void setOrders(int orders) { this.orders = orders; }
	public int getShops() { return shops; }
	public void setShops(int shops) { this.shops = shops; }
}

/*
 * Mutable pair of a date string and a boxed Integer status, which stays null until set.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;

public class UsersignHistory implements Serializable {

	private String date;
	private Integer status;

	public String getDate() { return date; }
	public void setDate(String date) { this.date = date; }
	public Integer getStatus() { return status; }
	public void setStatus(Integer status) { this.status = status; }
}

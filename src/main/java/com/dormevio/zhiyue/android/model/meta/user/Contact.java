/*
 * A contact with user id, name, address and phone; name, address and phone have setters, while
 * userId is set only by the four-argument constructor and stays null after the empty one.
 */
package com.dormevio.zhiyue.android.model.meta.user;

import java.io.Serializable;

public class Contact implements Serializable {

	private String userId;
	private String name;
	private String address;
	private String phone;

	public String getUserId() { return userId; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getAddress() { return address; }
	public void setAddress(String address) { this.address = address; }
	public String getPhone() { return phone; }
	public void setPhone(String phone) { this.phone = phone; }

	public Contact() {
	}

	public Contact(String userId, String name, String address, String phone) {
		this.userId = userId;
		this.name = name;
		this.address = address;
		this.phone = phone;
	}
}

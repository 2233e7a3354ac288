package com.dormevio.zhiyue.android.view.activity.helpers;

/**
 * One entry of an ActionMenu: its text and the id the menu's listener gets.
 */
public class ActionMenuItem {
	private String name;
	private final int id;

	public ActionMenuItem(String name, int id) {
		this.name = name;
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getId() {
		return id;
	}
}

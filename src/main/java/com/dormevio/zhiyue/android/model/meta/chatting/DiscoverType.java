/*
 * A discover category with an id, a name, a total count and a new count, all read-only. The
 * no-argument constructor leaves zeros and a null name, and the four-argument constructor sets
 * every field.
 */
package com.dormevio.zhiyue.android.model.meta.chatting;

import java.io.Serializable;

public class DiscoverType implements Serializable {

	private int id;
	private String name;
	private int count;
	private int newCount;

	public int getId() { return id; }
	public String getName() { return name; }
	public int getCount() { return count; }
	public int getNewCount() { return newCount; }

	public DiscoverType() {
	}

	public DiscoverType(int id, String name, int count, int newCount) {
		this.id = id;
		this.name = name;
		this.count = count;
		this.newCount = newCount;
	}
}

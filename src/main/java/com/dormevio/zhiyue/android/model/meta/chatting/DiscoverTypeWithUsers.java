/*
 * A discover category that also carries its users.
 */
package com.dormevio.zhiyue.android.model.meta.chatting;

import com.dormevio.zhiyue.android.api.model.meta.VoUserMe;
import java.util.List;

public class DiscoverTypeWithUsers extends DiscoverType {

	private List<VoUserMe> users;

	public List<VoUserMe> getUsers() { return users; }

	public DiscoverTypeWithUsers() {
	}

	public DiscoverTypeWithUsers(int id, String name, List<VoUserMe> users) {
		// The count is taken from the list size, 0 for a null list, and the new count starts at 0.
		super(id, name, users != null ? users.size() : 0, 0);
		this.users = users;
	}
}

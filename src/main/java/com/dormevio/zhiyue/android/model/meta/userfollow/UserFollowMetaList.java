/*
 * A page of followed users with a next cursor.
 */
package com.dormevio.zhiyue.android.model.meta.userfollow;

import com.dormevio.zhiyue.android.api.model.meta.VoUserMe;
import java.io.Serializable;
import java.util.List;

public class UserFollowMetaList implements Serializable {

	private List<VoUserMe> items;
	private String next;

	public List<VoUserMe> getItems() { return items; }
	public String getNext() { return next; }
	public void setNext(String next) { this.next = next; }

	public long getLongNext() {
		try {
			// No trim here: " 5" fails and, like null or non-numeric text, gives -1.
			return Long.parseLong(next);
		} catch (Exception e) {
			return -1;
		}
	}
}

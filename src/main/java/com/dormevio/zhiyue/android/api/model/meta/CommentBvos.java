/*
 * Holds one page of comments read-only: the main items, a separate hot list, the users and winners
 * involved, a next cursor, a total count, a like count and a region name. items and hot are
 * independent lists, so one comment may appear in both, and total is not derived from the size of
 * items.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;
import java.util.List;

public class CommentBvos implements Serializable {

	private List<CommentBvo> items;
	private List<CommentBvo> hot;
	private List<VoUserMe> users;
	private List<UserInfo> winners;
	private String next;
	private int total;
	private int likes;
	private String regionName;

	public List<CommentBvo> getItems() { return items; }
	public List<CommentBvo> getHot() { return hot; }
	public List<VoUserMe> getUsers() { return users; }
	public List<UserInfo> getWinners() { return winners; }
	public String getNext() { return next; }
	public int getTotal() { return total; }
	public int getLikes() { return likes; }
	public String getRegionName() { return regionName; }
}

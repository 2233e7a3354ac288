/*
 * Mutable holder for one comment page, filled through setters; every field starts null or 0.
 * setGrabUsers sets users and regionName together and is the only way regionName gets a value.
 * setUsers replaces users but leaves regionName as it was.
 */
package com.dormevio.zhiyue.android.model.meta.article;

import com.dormevio.zhiyue.android.api.model.meta.UserInfo;
import com.dormevio.zhiyue.android.api.model.meta.VoUserMe;

import java.io.Serializable;
import java.util.List;

/**
 * One page of comments with the hot ones. next is the cursor of the following page.
 */
public class ArticleComments implements Serializable {

	/**
	 * items and hot are separate lists; nothing here keeps a comment from appearing in both.
	 */
	private List<ArticleComment> items;
	private List<ArticleComment> hot;
	private List<VoUserMe> users;
	private List<UserInfo> winners;
	private String next;
	private int total;
	private int likes;
	private String regionName;

	public List<ArticleComment> getItems() {
		return items;
	}

	public void setItems(List<ArticleComment> items) {
		this.items = items;
	}

	public List<ArticleComment> getHot() {
		return hot;
	}

	public void setHot(List<ArticleComment> hot) {
		this.hot = hot;
	}

	public List<VoUserMe> getUsers() {
		return users;
	}

	public void setUsers(List<VoUserMe> users) {
		this.users = users;
	}

	public List<UserInfo> getWinners() {
		return winners;
	}

	public void setWinners(List<UserInfo> winners) {
		this.winners = winners;
	}

	/**
	 * Grab-floor comments: who took part, and the region shown with them.
	 */
	public void setGrabUsers(List<VoUserMe> users, String regionName) {
		// Both values are stored as given, and a null regionName clears any earlier one.
		this.users = users;
		this.regionName = regionName;
	}

	public String getRegionName() {
		return regionName;
	}

	public String getNext() {
		return next;
	}

	public void setNext(String next) {
		this.next = next;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getLikes() {
		return likes;
	}

	public void setLikes(int likes) {
		this.likes = likes;
	}
}

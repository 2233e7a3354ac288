/*
 * Serializable comment model. The full constructor copies most of its arguments into fields and
 * also builds a UserInfo author, so getUser works without a separate lookup. The no-argument
 * constructor leaves every field null or 0, user included, for a deserializer or a caller to fill.
 * Only likes, liked, agreeUsers and user can be changed afterwards.
 */
package com.dormevio.zhiyue.android.model.meta.article;

import com.dormevio.zhiyue.android.api.model.meta.AgreeUser;
import com.dormevio.zhiyue.android.api.model.meta.CommentBvo;
import com.dormevio.zhiyue.android.api.model.meta.UserInfo;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.List;

/**
 * A comment on an article. Type 0 is text (with images), 1 is voice of second seconds.
 * createTime is in milliseconds.
 */
public class ArticleComment implements Serializable {

	private String id;
	private String creater;
	private String userName;
	private String userImageId;
	private String text;
	private long createTime;
	private int type;
	private int second;
	private int blocked;
	private CommentBvo.Quote quote;
	private String floor;
	/**
	 * Array kept by reference; null after the no-argument constructor.
	 */
	private String[] images;
	private int likes;
	private int liked;
	private List<AgreeUser> agreeUsers;
	private UserInfo user;

	public ArticleComment() {
	}

	/**
	 * userLevel has no field of its own and survives only inside the UserInfo built below.
	 */
	public ArticleComment(String id, String creater, String userName, String userImageId, String text,
			String source, long createTime, int type, int second, int blocked, int pin, CommentBvo.Quote quote,
			String floor, String[] images, int userLevel, int likes, int liked, int hot,
			List<AgreeUser> agreeUsers, List<CommentBvo> replies, String parentCommentId) {
		this.id = id;
		this.creater = creater;
		this.userName = userName;
		this.userImageId = userImageId;
		this.text = text;
		this.createTime = createTime;
		this.type = type;
		this.second = second;
		this.blocked = blocked;
		this.quote = quote;
		this.floor = floor;
		this.images = images;
		this.likes = likes;
		this.liked = liked;
		this.agreeUsers = agreeUsers;
		// 作者：评论带来的 id、名字、头像与等级
		user = new UserInfo();
		user.setUserId(creater);
		user.setName(userName);
		user.setAvatar(userImageId);
		user.setLevel(userLevel);
	}

	public String getId() {
		return id;
	}

	public String getCreater() {
		return creater;
	}

	/**
	 * Same as getCreater: the author's user id.
	 */
	@JsonIgnore
	public String getUserId() {
		return creater;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserImageId() {
		return userImageId;
	}

	public String getText() {
		return text;
	}

	public long getCreateTime() {
		return createTime;
	}

	public int getType() {
		return type;
	}

	public int getSecond() {
		return second;
	}

	public int getBlocked() {
		return blocked;
	}

	public CommentBvo.Quote getQuote() {
		return quote;
	}

	public String getFloor() {
		return floor;
	}

	public String[] getImages() {
		return images;
	}

	public int getLikes() {
		return likes;
	}

	public void setLikes(int likes) {
		this.likes = likes;
	}

	public int getLiked() {
		return liked;
	}

	public void setLiked(int liked) {
		this.liked = liked;
	}

	public List<AgreeUser> getAgreeUsers() {
		return agreeUsers;
	}

	public void setAgreeUsers(List<AgreeUser> agreeUsers) {
		this.agreeUsers = agreeUsers;
	}

	public UserInfo getUser() {
		return user;
	}

	/**
	 * Replacing user leaves creater, userName and userImageId untouched, so the plain fields and
	 * the user object can then disagree.
	 */
	public void setUser(UserInfo user) {
		this.user = user;
	}
}

/*
 * Represents one comment, read-only apart from its text. It holds the author's id, name and image,
 * a source, a creation time, int flags, an optional Quote, a floor string, image ids, the user
 * level, like counts, agree users and replies. replies is itself a list of CommentBvo, so comments
 * nest as deeply as the data holds, and parentCommentId links a reply back to its parent.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;
import java.util.List;

public class CommentBvo implements Serializable {

	private String id;
	private String userId;
	private String name;
	private String image;
	private String text;
	private String source;
	private long createTime;
	private int type;
	private int seconds;
	private int blocked;
	private int pin;
	private Quote quote;
	private String floor;
	/**
	 * images is an array rather than a list like the other collections in this package, and it is
	 * null when absent.
	 */
	private String[] images;
	private int userLevel;
	private int likes;
	private int liked;
	private int hot;
	private List<AgreeUser> agreeUsers;
	private List<CommentBvo> replies;
	private String parentCommentId;

	public String getId() { return id; }
	public String getUserId() { return userId; }
	public String getName() { return name; }
	public String getImage() { return image; }
	public String getText() { return text; }
	/**
	 * The only setter, which replaces the text without touching any other field.
	 */
	public void setText(String text) { this.text = text; }
	public String getSource() { return source; }
	public long getCreateTime() { return createTime; }
	public int getType() { return type; }
	public int getSeconds() { return seconds; }
	public int getBlocked() { return blocked; }
	public int getPin() { return pin; }
	public Quote getQuote() { return quote; }
	public String getFloor() { return floor; }
	public String[] getImages() { return images; }
	public int getUserLevel() { return userLevel; }
	public int getLikes() { return likes; }
	public int getLiked() { return liked; }
	public int getHot() { return hot; }
	public List<AgreeUser> getAgreeUsers() { return agreeUsers; }
	public List<CommentBvo> getReplies() { return replies; }
	public String getParentCommentId() { return parentCommentId; }

	// 被引用的楼层
	public static class Quote implements Serializable {
		private String name;
		private String message;
		private String floor;

		public String getName() { return name; }
		public String getMessage() { return message; }
		public String getFloor() { return floor; }
	}
}

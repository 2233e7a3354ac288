/*
 * Describes one contribution, read-only apart from liked. It holds ids, title, text, create and
 * update times, a share url and share text, a pin flag, image ids and an ImageInfo list, an
 * ArticleStatBvo of counters and the posting user's UserInfo.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;
import java.util.List;

public class ContribBvo implements Serializable {

	private String id;
	private String itemId;
	private String title;
	private String text;
	private long createTime;
	private long updateTime;
	private String shareUrl;
	private String shareText;
	private int pin;
	private List<String> imageIds;
	private List<ImageInfo> images;
	private ArticleStatBvo stat;
	private UserInfo user;
	/** 当前会员喜欢它时为 1 */
	private int liked;

	public String getId() { return id; }
	public String getItemId() { return itemId; }
	public String getTitle() { return title; }
	public String getText() { return text; }
	public long getCreateTime() { return createTime; }
	public long getUpdateTime() { return updateTime; }
	public String getShareUrl() { return shareUrl; }
	public String getShareText() { return shareText; }
	public int getPin() { return pin; }
	public List<String> getImageIds() { return imageIds; }
	public List<ImageInfo> getImages() { return images; }
	public ArticleStatBvo getStat() { return stat; }
	public UserInfo getUser() { return user; }
	public int getLiked() { return liked; }
	/**
	 * Changes only the flag; the likes counter inside stat has no setter and stays as it was.
	 */
	public void setLiked(int liked) { this.liked = liked; }
}

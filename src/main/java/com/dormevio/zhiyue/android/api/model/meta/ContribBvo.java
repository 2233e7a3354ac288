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
}

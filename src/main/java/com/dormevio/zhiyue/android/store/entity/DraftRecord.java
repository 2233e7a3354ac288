package com.dormevio.zhiyue.android.store.entity;

/**
 * The unsent post of one user in one clip, as DraftCache keeps it. uploadStat holds an
 * UploadStat name, or null for a plain draft; timeStamp is the last change in ms, as text.
 */
public class DraftRecord {
	public String userId;
	public String clipId;
	public String title;
	public String content;
	public String images;
	public int needContact;
	public String contactName;
	public String contactAddress;
	public String contactTel;
	public String linkUrl;
	public String linkTitle;
	public String linkDesc;
	public String linkImg;
	public int linkType;
	public String timeStamp;
	public String uploadStat;
}

/*
 * Holds a submission to a column: target, entry and an optional itemId, plus title, tags, topic,
 * location, images, contact and link. The constructor sets only target, entry and itemId. Title,
 * tagId, loc, images, contact and itemLink are set later through setters. tagInfoId and issueId
 * have no setter and stay null unless filled by field access. SecondHandTougaoDraft extends this
 * class and inherits every field.
 */
package com.dormevio.zhiyue.android.model.meta.draft;

import com.dormevio.zhiyue.android.model.meta.user.Contact;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

/**
 * 投稿草稿. target 为投稿的栏目, entry 为入口编号 (如 "20000"), itemId 非空时为修改已发的文章;
 * issueId 为所属话题, loc 为发帖位置
 */
public class TougaoDraft extends Draft {
	private String title;
	private String target;
	private String entry;
	private String itemId;
	private String tagId;
	private String tagInfoId;
	private String issueId;
	private String loc;
	private List<ImageDraftImpl> images;
	private Contact contact;
	private ItemLink itemLink;

	public TougaoDraft() {
	}

	public TougaoDraft(long postTime, String postText, UploadStat uploadStat, String target, String entry,
			String itemId) {
		super(postTime, postText, uploadStat);
		this.target = target;
		this.entry = entry;
		this.itemId = itemId;
	}

	@Override
	public String name() {
		return "投稿";
	}

	/**
	 * Returns the same value as getPostTime() under a second name. JsonIgnore keeps Jackson from
	 * writing this duplicate property.
	 */
	@JsonIgnore
	public long getPost_time() {
		return getPostTime();
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTarget() {
		return target;
	}

	public String getEntry() {
		return entry;
	}

	public String getItemId() {
		return itemId;
	}

	public String getTagId() {
		return tagId;
	}

	public void setTagId(String tagId) {
		this.tagId = tagId;
	}

	public String getTagInfoId() {
		return tagInfoId;
	}

	public String getIssueId() {
		return issueId;
	}

	public String getLoc() {
		return loc;
	}

	public void setLoc(String loc) {
		this.loc = loc;
	}

	public List<ImageDraftImpl> getImages() {
		return images;
	}

	/**
	 * Keeps the list by reference, so later edits to the caller's list also change the draft.
	 */
	public void setImages(List<ImageDraftImpl> images) {
		this.images = images;
	}

	public Contact getContact() {
		return contact;
	}

	public void setContact(Contact contact) {
		this.contact = contact;
	}

	public ItemLink getItemLink() {
		return itemLink;
	}

	public void setItemLink(ItemLink itemLink) {
		this.itemLink = itemLink;
	}
}

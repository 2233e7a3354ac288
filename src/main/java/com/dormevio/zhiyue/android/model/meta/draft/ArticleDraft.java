/*
 * Admin article draft. It adds a title, a target column, a related target, a tag, a location, an
 * entry and local-or-uploaded images to the base Draft fields. Neither constructor sets clipId,
 * target, tagId or loc, and only the title and the images have setters.
 */
package com.dormevio.zhiyue.android.model.meta.draft;

import java.util.List;

/**
 * 管理员发布文章的草稿. clipId 为发布到的栏目, target 为关联对象
 */
public class ArticleDraft extends Draft {
	private String title;
	private String clipId;
	private String target;
	private String tagId;
	private String loc;
	private String entry;
	private List<ImageDraftImpl> images;

	public ArticleDraft() {
	}

	public ArticleDraft(long postTime, String postText, String entry, UploadStat uploadStat) {
		super(postTime, postText, uploadStat);
		this.entry = entry;
	}

	@Override
	public String name() {
		return "文章";
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getClipId() {
		return clipId;
	}

	public String getTarget() {
		return target;
	}

	public String getTagId() {
		return tagId;
	}

	public String getLoc() {
		return loc;
	}

	public String getEntry() {
		return entry;
	}

	public List<ImageDraftImpl> getImages() {
		return images;
	}

	public void setImages(List<ImageDraftImpl> images) {
		this.images = images;
	}
}

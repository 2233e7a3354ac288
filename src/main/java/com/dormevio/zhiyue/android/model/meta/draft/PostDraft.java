/*
 * Extends Draft with a title, a list of images and a contribId. The full constructor passes time,
 * text and upload state up to Draft and keeps the image list by reference.
 */
package com.dormevio.zhiyue.android.model.meta.draft;

import java.util.List;

/**
 * 社区帖子草稿; contribId 非空时为修改该帖
 */
public class PostDraft extends Draft {
	private String title;
	private String contribId;
	private List<ImageDraftImpl> images;

	/**
	 * Leaves title, contribId and images null.
	 */
	public PostDraft() {
	}

	public PostDraft(long postTime, String title, String postText, List<ImageDraftImpl> images,
			UploadStat uploadStat, String contribId) {
		super(postTime, postText, uploadStat);
		this.title = title;
		this.images = images;
		this.contribId = contribId;
	}

	@Override
	public String name() {
		return "帖子";
	}

	public String getTitle() {
		return title;
	}

	public String getContribId() {
		return contribId;
	}

	public List<ImageDraftImpl> getImages() {
		return images;
	}
}

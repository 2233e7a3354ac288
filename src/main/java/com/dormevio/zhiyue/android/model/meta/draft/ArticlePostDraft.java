/*
 * Draft that publishes an existing community post as a column article. Its images are ImageInfo
 * records of images already on the server rather than ImageDraftImpl files. The full constructor
 * sets every field except tagId, and tagId has no setter here.
 */
package com.dormevio.zhiyue.android.model.meta.draft;

import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;

import java.util.List;

/**
 * 把社区帖子 (contribId) 发布为栏目文章的草稿; 图片已在服务端
 */
public class ArticlePostDraft extends Draft {
	private String title;
	private String clipId;
	private String tagId;
	private String contribId;
	private List<ImageInfo> images;

	public ArticlePostDraft() {
	}

	public ArticlePostDraft(long postTime, String postText, String title, String clipId, String contribId,
			List<ImageInfo> images, UploadStat uploadStat) {
		super(postTime, postText, uploadStat);
		this.title = title;
		this.clipId = clipId;
		this.contribId = contribId;
		this.images = images;
	}

	@Override
	public String name() {
		return "发布";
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

	public String getTagId() {
		return tagId;
	}

	public String getContribId() {
		return contribId;
	}

	public List<ImageInfo> getImages() {
		return images;
	}
}

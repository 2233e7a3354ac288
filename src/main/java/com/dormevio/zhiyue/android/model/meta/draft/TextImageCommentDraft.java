/*
 * Like TextCommentDraft, but with an image list and a commentType string, and without the
 * fastComment flag. The constructor keeps the image list by reference and passes time, text and
 * upload state to Draft.
 */
package com.dormevio.zhiyue.android.model.meta.draft;

import java.util.List;

/**
 * 带图评论草稿; commentType 如 CommentDraft.COMMENT_TYPE_ARTICLE
 */
public class TextImageCommentDraft extends Draft {
	private String articleId;
	private String articleItemId;
	private String commentId;
	private List<ImageDraftImpl> images;
	/**
	 * Kept as free text, so any value is accepted. name() returns the same label as
	 * TextCommentDraft, so the two are told apart by class, not by name().
	 */
	private String commentType;

	public TextImageCommentDraft() {
	}

	public TextImageCommentDraft(long postTime, String articleId, String articleItemId, String commentId,
			String postText, List<ImageDraftImpl> images, UploadStat uploadStat, String commentType) {
		super(postTime, postText, uploadStat);
		this.articleId = articleId;
		this.articleItemId = articleItemId;
		this.commentId = commentId;
		this.images = images;
		this.commentType = commentType;
	}

	@Override
	public String name() {
		return "评论";
	}

	public String getArticleId() {
		return articleId;
	}

	public String getArticleItemId() {
		return articleItemId;
	}

	public String getCommentId() {
		return commentId;
	}

	public List<ImageDraftImpl> getImages() {
		return images;
	}

	public String getCommentType() {
		return commentType;
	}
}

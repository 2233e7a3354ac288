/*
 * Holds what a text comment needs: the article ids, an optional commentId being replied to, and a
 * fastComment flag. Time, text and upload state are held by Draft. The fields are set only by the
 * constructor and have no setters.
 */
package com.dormevio.zhiyue.android.model.meta.draft;

/**
 * 文字评论草稿; commentId 非空时为回复该评论
 */
public class TextCommentDraft extends Draft {
	private String articleId;
	private String articleItemId;
	private String commentId;
	private boolean fastComment;

	/**
	 * Leaves every field here null or false.
	 */
	public TextCommentDraft() {
	}

	public TextCommentDraft(long postTime, String articleId, String articleItemId, String commentId,
			String postText, boolean fastComment, UploadStat uploadStat) {
		super(postTime, postText, uploadStat);
		this.articleId = articleId;
		this.articleItemId = articleItemId;
		this.commentId = commentId;
		this.fastComment = fastComment;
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

	public boolean isFastComment() {
		return fastComment;
	}
}

/*
 * An unsent comment, stored as a ReplyDraft plus the item id and comment id it refers to. Those
 * two ids are not set by the constructor, so callers set them through the setters. clear resets
 * only these two ids and leaves the ReplyDraft fields unchanged.
 */
package com.dormevio.zhiyue.android.model.meta.draft;

import com.dormevio.zhiyue.android.storage.draft.ReplyDraft;

/**
 * 评论框关闭时保存的未发送评论
 */
public class CommentDraft extends ReplyDraft {
	public static final String COMMENT_TYPE_ARTICLE = "article";

	private String itemId;
	private String commentId;

	public CommentDraft() {
	}

	public CommentDraft(String userId, String type, String articleId, String targetId, String text, String time) {
		super(userId, type, articleId, targetId, text, time);
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	/** Forgets what the draft replies to. */
	public void clear() {
		itemId = null;
		commentId = null;
	}
}

/*
 * Holds an article id, a comment id and a display name, each with a getter and setter. The ids are
 * boxed Long, so they may be null, and unboxing a null into a long throws.
 */
package com.dormevio.zhiyue.android.model.meta.personal;

import java.io.Serializable;

public class CommentMessage implements Serializable {

	private Long articleId;
	private Long commentId;
	private String displayName;

	public Long getArticleId() { return articleId; }
	public void setArticleId(Long articleId) { this.articleId = articleId; }
	public Long getCommentId() { return commentId; }
	public void setCommentId(Long commentId) { this.commentId = commentId; }
	public String getDisplayName() { return displayName; }
	public void setDisplayName(String displayName) { this.displayName = displayName; }
}

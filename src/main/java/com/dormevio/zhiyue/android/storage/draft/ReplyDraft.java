package com.dormevio.zhiyue.android.storage.draft;

import java.io.Serializable;

/**
 * Unsent comment text kept when the input closes, so it can be restored when the same reply is
 * opened again. time is the save time in ms, as text.
 */
public class ReplyDraft implements Serializable {
	private String userId;
	private String type;
	private String articleId;
	private String targetId;
	private String text;
	private String time;

	public ReplyDraft() {
	}

	public ReplyDraft(String userId, String type, String articleId, String targetId, String text, String time) {
		this.userId = userId;
		this.type = type;
		this.articleId = articleId;
		this.targetId = targetId;
		this.text = text;
		this.time = time;
	}

	public String getUserId() {
		return userId;
	}

	public String getType() {
		return type;
	}

	public String getArticleId() {
		return articleId;
	}

	public String getTargetId() {
		return targetId;
	}

	public String getText() {
		return text;
	}

	public String getTime() {
		return time;
	}
}

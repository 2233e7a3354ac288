/*
 * Base of every upload draft, holding the post time, the text, the upload status and the most
 * recent failure reason. Each subclass adds its own fields and a label through name. viewPostText
 * turns the text into the short summary used in notifications.
 */
package com.dormevio.zhiyue.android.model.meta.draft;

import java.io.Serializable;

/**
 * 待上传的内容. postTime (毫秒) 与类一起标识一份草稿; reason 为最近一次失败的原因
 */
public abstract class Draft implements Serializable {
	private static final int VIEW_LENGTH = 20;

	private long postTime;
	private String postText;
	private UploadStat uploadStat;
	private String reason;

	protected Draft() {
	}

	protected Draft(long postTime, String postText, UploadStat uploadStat) {
		this.postTime = postTime;
		this.postText = postText;
		this.uploadStat = uploadStat;
	}

	/**
	 * 通知里显示的种类名, 如 "投稿"
	 */
	public abstract String name();

	/**
	 * 通知里显示的正文摘要: 换行变空格, 超过 20 字截断加 "..."
	 */
	public String viewPostText() {
		if (postText == null)
			return "";
		// Every run of whitespace, including newlines, becomes one space, and the ends are
		// trimmed: "a\n\n b  c " becomes "a b c".
		String text = postText.replaceAll("\\s+", " ").trim();
		// Example: a 25-character text gives its first 20 characters plus "...", 23 in all. A text
		// of exactly 20 characters is returned unchanged. Length counts UTF-16 units.
		return text.length() > VIEW_LENGTH ? text.substring(0, VIEW_LENGTH) + "..." : text;
	}

	public long getPostTime() {
		return postTime;
	}

	public String getPostText() {
		return postText;
	}

	public void setPostText(String postText) {
		this.postText = postText;
	}

	public UploadStat getUploadStat() {
		return uploadStat;
	}

	public void setUploadStat(UploadStat uploadStat) {
		this.uploadStat = uploadStat;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}

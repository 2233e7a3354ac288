/*
 * Immutable record of one share: article id, the target key, the shared text, the share type as a
 * string, and the state. ShareSnsManager files it under article id and target.
 */
package com.dormevio.zhiyue.android.utils.share;

/** 一次分享的结果：state "0" 成功，"-2" 取消 */
public class ShareSnsItem {
	private final String articleId;
	private final String target;
	private final String shareText;
	/**
	 * When created by ShareItemBinder, this holds the ShareType ordinal as a string.
	 */
	private final String type;
	private final String state;

	public ShareSnsItem(String articleId, String target, String shareText, String type, String state) {
		this.articleId = articleId;
		this.target = target;
		this.shareText = shareText;
		this.type = type;
		this.state = state;
	}

	public String getArticleId() {
		return articleId;
	}

	public String getTarget() {
		return target;
	}

	public String getShareText() {
		return shareText;
	}

	public String getType() {
		return type;
	}

	public String getState() {
		return state;
	}
}

/*
 * Read-only pair of article id and text; no setter or constructor here fills either field.
 */
package com.dormevio.zhiyue.android.model.meta.personal;

import java.io.Serializable;

public class MyCommentBvo implements Serializable {

	private String articleId;
	private String text;

	public String getArticleId() { return articleId; }
	public String getText() { return text; }
}

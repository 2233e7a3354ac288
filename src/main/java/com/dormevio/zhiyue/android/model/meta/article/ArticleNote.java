package com.dormevio.zhiyue.android.model.meta.article;

import java.io.Serializable;

/**
 * An editor's note shown with an article: the text and who wrote it.
 */
public class ArticleNote implements Serializable {

	private String content;
	private String name;
	private String avatar;

	public ArticleNote(String content, String name, String avatar) {
		this.content = content;
		this.name = name;
		this.avatar = avatar;
	}

	public String getContent() {
		return content;
	}

	public String getName() {
		return name;
	}

	public String getAvatar() {
		return avatar;
	}
}

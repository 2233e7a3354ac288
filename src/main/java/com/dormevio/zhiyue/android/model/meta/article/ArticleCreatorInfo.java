package com.dormevio.zhiyue.android.model.meta.article;

import java.io.Serializable;

/**
 * Contact details the creator left on an article.
 */
public class ArticleCreatorInfo implements Serializable {
	private String phone;

	public String getPhone() {
		return phone;
	}
}

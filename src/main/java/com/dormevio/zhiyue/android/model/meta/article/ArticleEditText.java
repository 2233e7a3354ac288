/*
 * Read-only serializable holder of an edited article's title, text, image ids and Contact. With no
 * setters and no constructor arguments, its fields stay null unless a deserializer fills them.
 */
package com.dormevio.zhiyue.android.model.meta.article;

import com.dormevio.zhiyue.android.model.meta.user.Contact;

import java.io.Serializable;
import java.util.List;

/**
 * A posted article as the server returns it for editing.
 */
public class ArticleEditText implements Serializable {

	private String title;
	private String text;
	private List<String> imageIds;
	private Contact contact;

	public String getTitle() {
		return title;
	}

	public String getText() {
		return text;
	}

	public List<String> getImageIds() {
		return imageIds;
	}

	public Contact getContact() {
		return contact;
	}
}

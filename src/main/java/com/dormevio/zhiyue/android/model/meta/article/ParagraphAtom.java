package com.dormevio.zhiyue.android.model.meta.article;

import java.io.Serializable;

/**
 * One piece of a paragraph. Type 0 is text, 1 an image id, 2 a comment and 3 a hyperlink whose
 * text is "type|name|link".
 */
public class ParagraphAtom implements Serializable {

	private String text;
	private int type;

	public ParagraphAtom() {
	}

	public ParagraphAtom(String text, int type) {
		this.text = text;
		this.type = type;
	}

	public String getText() {
		return text;
	}

	public int getType() {
		return type;
	}

	/**
	 * The comment text of a type 2 atom; null for the other types.
	 */
	public String getComment() {
		return type == 2 ? text : null;
	}

	/**
	 * Plain text of the atom: the text itself, a hyperlink's name, and nothing for images and
	 * comments. A hyperlink not in the three-part form gives its text as it is.
	 */
	public String toRawText() {
		switch (type) {
		case 0:
			return text == null ? "" : text;
		case 3:
			if (text == null)
				return "";
			String[] parsed = text.split("\\|");
			return parsed.length == 3 ? parsed[1] : text;
		default:
			return "";
		}
	}
}

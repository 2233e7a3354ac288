package com.dormevio.zhiyue.android.model.transform;

import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.dormevio.zhiyue.android.api.client.image.ImageUrlBuilder;

import java.util.List;

/**
 * Writes the HTML of one paragraph. Text is escaped and keeps its line breaks. Each image links to
 * the image prefix plus its position in the article, e.g. "<prefix>3" for the fourth image, which
 * the article's web view turns back into that position.
 */
public class HtmlBuilder {
	private final StringBuilder sb;

	public HtmlBuilder(int capacity) {
		sb = new StringBuilder(capacity);
	}

	static String escape(String text) {
		if (text == null)
			return "";
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;");
	}

	public HtmlBuilder addText(String text) {
		sb.append(escape(text).replace("\n", "<br/>"));
		return this;
	}

	public HtmlBuilder addImage(String url, int width, int height, int offset) {
		sb.append("<a href=\"").append(ImageUrlBuilder.getImagePrefix()).append(offset)
				.append("\"><img id=\"img").append(offset).append("\" src=\"").append(escape(url))
				.append("\" width=\"").append(width).append("\" height=\"").append(height)
				.append("\"/></a>");
		return this;
	}

	public HtmlBuilder addComment(String comment) {
		sb.append("<div class=\"cmt\">").append(escape(comment)).append("</div>");
		return this;
	}

	public HtmlBuilder addAnchor(String clazz, String href, String name) {
		sb.append("<a class=\"").append(escape(clazz)).append("\" href=\"").append(escape(href))
				.append("\">").append(escape(name)).append("</a>");
		return this;
	}

	@Override
	public String toString() {
		return sb.toString();
	}

	/**
	 * The part of an image link after the image prefix, i.e. the image's position.
	 */
	public static String getImageHint(String url) {
		String prefix = ImageUrlBuilder.getImagePrefix();
		String hint = url == null ? "" : url.startsWith(prefix) ? url.substring(prefix.length()) : url;
		return hint.startsWith("/") ? hint.substring(1) : hint;
	}

	/**
	 * The position named by the hint, or 0 when it is not a position inside the list.
	 */
	public static int findPos(String hint, List<ImageInfo> images) {
		try {
			int pos = Integer.parseInt(hint.trim());
			return images != null && pos >= 0 && pos < images.size() ? pos : 0;
		} catch (Exception e) {
			return 0;
		}
	}
}

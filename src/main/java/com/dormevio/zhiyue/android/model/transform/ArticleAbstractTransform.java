/*
 * Both transform overloads first gather text and then share cut, so both follow the same
 * whitespace and length rules.
 */
package com.dormevio.zhiyue.android.model.transform;

import com.dormevio.zhiyue.android.model.meta.article.Paragraph;

import org.w3c.dom.NodeList;

import java.util.List;

/**
 * Makes an article's summary: its text with runs of white space made single, cut to size
 * characters.
 */
public class ArticleAbstractTransform {
	final int size;
	final HtmlParserImpl htmlParserImpl;

	public ArticleAbstractTransform(int size, HtmlParserImpl htmlParserImpl) {
		this.size = size;
		this.htmlParserImpl = htmlParserImpl;
	}

	private String cut(CharSequence text) {
		// For example "a  \n\n bc" with size 3 becomes "a bc" and then "a b"; text at or under
		// size is returned whole.
		String s = text.toString().replaceAll("\\s+", " ").trim();
		return s.length() > size ? s.substring(0, size) : s;
	}

	public String transform(NodeList nodes) {
		return cut(htmlParserImpl.getText(nodes));
	}

	public String transform(List<Paragraph> paragraphs) {
		StringBuilder sb = new StringBuilder();
		// Null paragraphs give an empty summary; the space added after each paragraph keeps words
		// apart, and the last one is trimmed.
		if (paragraphs != null)
			for (Paragraph p : paragraphs)
				sb.append(p.toRawText()).append(' ');
		return cut(sb);
	}
}

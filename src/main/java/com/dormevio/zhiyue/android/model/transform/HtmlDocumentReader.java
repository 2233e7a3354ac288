package com.dormevio.zhiyue.android.model.transform;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * A parsed article body. The nodes of the body are the article's top-level paragraphs.
 */
public class HtmlDocumentReader {
	private Document document;

	public HtmlDocumentReader(Document document) {
		this.document = document;
	}

	public Document getDocument() {
		return document;
	}

	/**
	 * Null once closed.
	 */
	public NodeList getNodeList() {
		return document == null ? null : document.getDocumentElement().getChildNodes();
	}

	public void close() {
		document = null;
	}
}

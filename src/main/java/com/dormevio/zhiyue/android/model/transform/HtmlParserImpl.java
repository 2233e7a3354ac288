package com.dormevio.zhiyue.android.model.transform;

import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.dormevio.zhiyue.android.model.meta.article.VideoHint;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * A forgiving parser for article HTML: it builds a DOM under a "body" element, closing tags that
 * were left open and dropping stray end tags, and writes the DOM back as HTML. size is the summary
 * length used by ArticleAbstractTransform.
 */
public class HtmlParserImpl {
	private static final Set<String> VOID = new HashSet<String>(Arrays.asList("area", "base", "br",
			"col", "embed", "hr", "img", "input", "link", "meta", "param", "source", "track", "wbr"));
	private static final Pattern TAG = Pattern.compile(
			"<!--.*?-->|<(/?)([a-zA-Z][a-zA-Z0-9:-]*)((?:[^>\"']|\"[^\"]*\"|'[^']*')*?)(/?)>", Pattern.DOTALL);
	private static final Pattern ATTR = Pattern.compile(
			"([a-zA-Z_:][-a-zA-Z0-9_:.]*)(?:\\s*=\\s*(\"[^\"]*\"|'[^']*'|[^\\s\"'>]+))?");
	private static final Pattern ENTITY = Pattern.compile("&(#x?[0-9a-fA-F]+|nbsp|lt|gt|quot|apos|amp);");

	final int size;

	public HtmlParserImpl(int size) {
		this.size = size;
	}

	public int getSize() {
		return size;
	}

	public HtmlDocumentReader build(String html) throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element body = doc.createElement("body");
		doc.appendChild(body);
		Node current = body;
		Matcher m = TAG.matcher(html == null ? "" : html);
		int last = 0;
		while (m.find()) {
			addText(doc, current, html.substring(last, m.start()));
			last = m.end();
			if (m.group(2) == null)
				continue; // comment
			String name = m.group(2).toLowerCase();
			if (m.group(1).length() > 0) {
				// An end tag closes the nearest open element of its name; a stray one is dropped.
				for (Node n = current; n != body; n = n.getParentNode()) {
					if (n.getNodeName().equals(name)) {
						current = n.getParentNode();
						break;
					}
				}
				continue;
			}
			Element e = doc.createElement(name);
			Matcher a = ATTR.matcher(m.group(3));
			while (a.find()) {
				String v = a.group(2) == null ? "" : a.group(2);
				if (v.startsWith("\"") || v.startsWith("'"))
					v = v.substring(1, v.length() - 1);
				try {
					e.setAttribute(a.group(1).toLowerCase(), decode(v));
				} catch (Exception ignored) {
				}
			}
			current.appendChild(e);
			if (!VOID.contains(name) && m.group(4).length() == 0)
				current = e;
		}
		addText(doc, current, html == null ? "" : html.substring(last));
		return new HtmlDocumentReader(doc);
	}

	private static void addText(Document doc, Node parent, String text) {
		if (text.length() > 0)
			parent.appendChild(doc.createTextNode(decode(text)));
	}

	private static String decode(String s) {
		if (s.indexOf('&') < 0)
			return s;
		StringBuffer sb = new StringBuffer();
		Matcher m = ENTITY.matcher(s);
		while (m.find()) {
			String g = m.group(1), r;
			if (g.startsWith("#x"))
				r = new String(Character.toChars(Integer.parseInt(g.substring(2), 16)));
			else if (g.startsWith("#"))
				r = new String(Character.toChars(Integer.parseInt(g.substring(1))));
			else
				r = g.equals("nbsp") ? "\u00a0" : g.equals("lt") ? "<" : g.equals("gt") ? ">"
						: g.equals("quot") ? "\"" : g.equals("apos") ? "'" : "&";
			m.appendReplacement(sb, Matcher.quoteReplacement(r));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	/**
	 * Numbers the top-level elements "p0", "p1"... so the web view can scroll to a paragraph. An
	 * element that has an id keeps it.
	 */
	public void setContentId(NodeList nodes) {
		int n = 0;
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if (node instanceof Element) {
				if (((Element) node).getAttribute("id").length() == 0)
					((Element) node).setAttribute("id", "p" + n);
				n++;
			}
		}
	}

	/**
	 * The text of the nodes, tags left out.
	 */
	public String getText(NodeList nodes) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < nodes.getLength(); i++)
			sb.append(nodes.item(i).getTextContent()).append(' ');
		return sb.toString();
	}

	/**
	 * The body's content as HTML, without the body tag itself.
	 */
	public String documentToHtmlString(Document document) {
		StringBuilder sb = new StringBuilder();
		NodeList nodes = document.getDocumentElement().getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++)
			write(nodes.item(i), sb);
		return sb.toString();
	}

	private static void write(Node node, StringBuilder sb) {
		if (node.getNodeType() == Node.TEXT_NODE) {
			sb.append(HtmlBuilder.escape(node.getNodeValue()).replace("&quot;", "\""));
		} else if (node.getNodeType() == Node.ELEMENT_NODE) {
			String name = node.getNodeName();
			sb.append('<').append(name);
			NamedNodeMap attrs = node.getAttributes();
			for (int i = 0; i < attrs.getLength(); i++)
				sb.append(' ').append(attrs.item(i).getNodeName()).append("=\"")
						.append(HtmlBuilder.escape(attrs.item(i).getNodeValue())).append('"');
			if (VOID.contains(name)) {
				sb.append("/>");
				return;
			}
			sb.append('>');
			NodeList children = node.getChildNodes();
			for (int i = 0; i < children.getLength(); i++)
				write(children.item(i), sb);
			sb.append("</").append(name).append('>');
		}
	}

	/**
	 * One hint per video, iframe or embed element that has a source: its cover is the "poster" or
	 * "data-image" attribute. When the cover's size is known, the element is sized to the phone
	 * width with the cover's proportions.
	 */
	public List<VideoHint> extractVideoImage(HtmlDocumentReader reader, HashMap<String, ImageInfo> images,
			int phoneWidth) {
		List<VideoHint> hints = new ArrayList<VideoHint>();
		for (String tag : new String[] {"video", "iframe", "embed"}) {
			NodeList nodes = reader.getDocument().getElementsByTagName(tag);
			for (int i = 0; i < nodes.getLength(); i++) {
				Element e = (Element) nodes.item(i);
				String src = e.getAttribute("src");
				if (src.length() == 0) {
					NodeList sources = e.getElementsByTagName("source");
					if (sources.getLength() > 0)
						src = ((Element) sources.item(0)).getAttribute("src");
				}
				String imageId = e.getAttribute("poster");
				if (imageId.length() == 0)
					imageId = e.getAttribute("data-image");
				ImageInfo image = images == null ? null : images.get(imageId);
				if (image != null && image.getWidth() > 0 && phoneWidth > 0) {
					e.setAttribute("width", String.valueOf(phoneWidth));
					e.setAttribute("height", String.valueOf(phoneWidth * image.getHeight() / image.getWidth()));
				}
				if (src.length() > 0)
					hints.add(new VideoHint(src, imageId, null));
			}
		}
		return hints;
	}
}

/*
 * Tests article bodies as ArticleBuilder makes them. An HTML body (type 2) is normalised and its
 * top-level paragraphs get ids. A text body (type 1) is split into paragraphs, which
 * ArticleContentTransform renders to HTML with scaled images. The make helper parses JSON into an
 * ArticleBvo and builds it with one HtmlParserImpl shared by the abstract transform and the
 * builder, returning only the content.
 */
package com.dormevio.zhiyue.android.model.transform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dormevio.zhiyue.android.AppTestRunner;
import com.dormevio.zhiyue.android.api.client.image.ImageUrlBuilder;
import com.dormevio.zhiyue.android.api.model.meta.ArticleBvo;
import com.dormevio.zhiyue.android.model.manager.ArticleBuilder;
import com.dormevio.zhiyue.android.model.meta.article.ArticleContent;
import com.dormevio.zhiyue.android.model.meta.article.Paragraph;
import com.dormevio.zhiyue.android.utils.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

/** Article bodies as ArticleBuilder makes them for the reading screen. */
@RunWith(AppTestRunner.class)
public class ArticleTransformTest {
	/**
	 * One image entry, 640×480, which the text body refers to with [image=a1.png].
	 */
	static final String IMAGES = "\"images\":[{\"imageId\":\"a1.png\",\"width\":640,\"height\":480}]";

	static ArticleContent make(String json) throws Exception {
		HtmlParserImpl parser = new HtmlParserImpl(100);
		return ArticleBuilder.make(JsonUtils.parse(json, ArticleBvo.class),
				new ArticleAbstractTransform(100, parser), parser, 720).getContent();
	}

	@Test
	public void htmlBodyGetsParagraphIdsAndSurvivesARoundTrip() throws Exception {
		ArticleContent c = make("{\"id\":\"h1\",\"type\":2,\"content\":\"<p>第一段<br>行</p>"
				+ "<DIV>a &lt; b &amp; <b>粗</b><p>三</div></span><!-- x --><img src='x?a=1&amp;b=2'>\"}");
		assertEquals(ArticleContent.Type.HTML, c.getType());
		String html = c.getHtml();
		// top-level paragraphs numbered; open tags closed, stray end tags and comments dropped
		assertTrue(html, html.startsWith("<p id=\"p0\">第一段<br/>行</p><div id=\"p1\">a &lt; b &amp; <b>粗</b><p>三</p></div>"));
		assertTrue(html, html.endsWith("src=\"x?a=1&amp;b=2\"/>") && html.contains("id=\"p2\""));
		// The summary decodes entities and joins the top-level paragraphs with a space; <br> adds
		// nothing, and nested <p> text runs on.
		assertEquals("第一段行 a < b & 粗三", c.getSummary());
		// a character beyond 16 bits, as a decimal and as a hex reference
		assertEquals("\uD83D\uDE00\uD83D\uDE00", make("{\"id\":\"h2\",\"type\":2,\"content\":\"<p>&#128512;&#x1F600;</p>\"}").getSummary());
		// written back and parsed again, the body stays the same
		HtmlParserImpl parser = new HtmlParserImpl(100);
		// Reparsing the produced HTML and writing it out again must give identical text, so the
		// normalisation is stable.
		assertEquals(html, parser.documentToHtmlString(parser.build(html).getDocument()));
	}

	@Test
	public void textBodySplitsIntoParagraphsAndRendersImages() throws Exception {
		ArticleContent c = make("{\"id\":\"t1\",\"type\":1,\"content\":\"第一行\\n\\n[image=a1.png]\\n<二> & \\\"三\\\"\","
				+ IMAGES + "}");
		List<Paragraph> ps = c.getParagraphs();
		// The blank line after the first line makes no empty paragraph, so there are three
		// paragraphs.
		assertEquals(3, ps.size());
		assertEquals("第一行", ps.get(0).toRawText());

		String url = ImageUrlBuilder.getSizedUrl("a1.png", 640, 480);
		ArrayList<String> inline = new ArrayList<String>();
		// A width of 320 scales the 640×480 image to 320×240. With no local folder, src is the
		// server URL with & escaped as &amp;, and text is escaped for <, >, & and double quotes.
		String html = new ArticleContentTransform(null).toHtml(ps, c.getImages(), inline, 320);
		assertEquals("<p>第一行</p><p><a href=\"" + ImageUrlBuilder.getImagePrefix() + "0\"><img id=\"img0\" src=\""
				+ url.replace("&", "&amp;") + "\" width=\"320\" height=\"240\"/></a></p><p>&lt;二&gt; &amp; &quot;三&quot;</p>", html);
		assertEquals("[" + url + "]", inline.toString());
		// with a local image folder the page shows the cached file, the list keeps the server URL
		ArticleContentTransform local = new ArticleContentTransform("/data/img");
		inline.clear();
		assertTrue(local.toHtml(ps, c.getImages(), inline, 320).contains("src=\"file://" + local.getLocalImageFileName(url) + "\""));
		assertEquals("[" + url + "]", inline.toString());
	}
}

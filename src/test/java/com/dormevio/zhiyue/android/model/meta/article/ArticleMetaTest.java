/*
 * Tests how Paragraph and ParagraphAtom render into the article page's HTML, and how
 * ArticleBuilder.make turns an ArticleBvo parsed from JSON into an Article. The paragraph test
 * feeds atoms of types 0 to 3, plus images, through toHtmlString. It uses an anonymous
 * ArticleImageUrlBuilder whose local folder can be switched off between calls, and a shared Offset
 * and inline list carried from one paragraph to the next. The article test checks time, price,
 * cover, stats and the paragraph split.
 */
package com.dormevio.zhiyue.android.model.meta.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dormevio.zhiyue.android.api.client.image.ImageUrlBuilder;
import com.dormevio.zhiyue.android.api.model.meta.ArticleBvo;
import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.dormevio.zhiyue.android.model.manager.ArticleBuilder;
import com.dormevio.zhiyue.android.model.transform.ArticleImageUrlBuilder;
import com.dormevio.zhiyue.android.utils.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/** Paragraph atoms as the article page renders them, and an article built from the server's JSON. */
@RunWith(RobolectricTestRunner.class)
public class ArticleMetaTest {

	/**
	 * Builds an ImageInfo with only its id and size set, which is enough for the width scaling
	 * checks.
	 */
	static ImageInfo image(String id, int w, int h) {
		ImageInfo i = new ImageInfo();
		i.setImageId(id);
		i.setWidth(w);
		i.setHeight(h);
		return i;
	}

	@Test
	public void paragraphAtomTypesAndLinkForm() {
		Paragraph p = new Paragraph();
		// Type 0 is text, 1 an image named by id, 2 a comment block, and 3 a link written as
		// kind|title|target.
		p.add(new ParagraphAtom("a<b\nc", 0));
		p.add(new ParagraphAtom("big", 1));
		p.add(new ParagraphAtom("missing", 1));
		p.add(new ParagraphAtom("编者按", 2));
		p.add(new ParagraphAtom("0|客服电话|12345", 3));
		p.add(new ParagraphAtom("1|详情|img:/x.png", 3));
		p.add(new ParagraphAtom("坏链接|x", 3));
		// images without an id are not added
		p.add(Arrays.asList(image(null, 1, 1), image("", 1, 1)));
		// Seven atoms are added; the two images without an id are skipped, so the count stays at
		// 7.
		assertEquals(7, p.size());
		// Raw text leaves out the image and comment atoms: the text is followed directly by the
		// two link titles.
		assertTrue(p.toRawText().startsWith("a<b\nc客服电话详情"));

		HashMap<String, ImageInfo> images = new HashMap<String, ImageInfo>();
		images.put("big", image("big", 1600, 1200));
		images.put("small", image("small", 300, 200));
		// The folder is held in an array so the anonymous builder always reads the current value;
		// setting it to null later switches rendering to server URLs.
		final String[] localDir = {"/sd/"};
		ArticleImageUrlBuilder urls = new ArticleImageUrlBuilder() {
			public String getImageUrl(String imageId, ImageInfo image) {
				return "http://h/" + imageId;
			}

			public String getImageLocalDir() {
				return localDir[0];
			}

			public String getLocalImageUrl(String url) {
				// Maps a server URL to a file under /sd/, using its last path segment.
				return "file:///sd/" + url.substring(url.lastIndexOf('/') + 1);
			}
		};
		ArrayList<String> inline = new ArrayList<String>();
		Paragraph.Offset offset = new Paragraph.Offset(0);
		String html = p.toHtmlString(urls, images, inline, offset, 800);
		assertTrue(html, html.startsWith("a&lt;b<br/>c"));
		// 1600×1200 scaled to 800 wide gives a height of 1200 × 800 / 1600 = 600. With a local
		// folder set, src is the local file, and the image is numbered 0 from the offset.
		assertTrue(html, html.contains("<a href=\"image://0\"><img id=\"img0\" src=\"file:///sd/big\" width=\"800\" height=\"600\"/></a>"));
		assertTrue(html, html.contains("<div class=\"cmt\">编者按</div>"));
		// Link kind 0 becomes a tel: href; kind 1 with an img: target becomes a local: href under
		// ImageUrlBuilder's local prefix.
		assertTrue(html, html.contains("<a class=\"lnk lnk-t0\" href=\"tel:12345\">客服电话</a>"));
		assertTrue(html, html.contains("<a class=\"lnk lnk-t1\" href=\"local:" + ImageUrlBuilder.getLocalPrefix() + "x.png\">详情</a>"));
		// An image id that is absent from the map, and a link with only two parts, both render
		// nothing.
		assertFalse(html, html.contains("missing") || html.contains("坏链接"));

		// the offset numbers the images of the whole article; a narrow image keeps its width
		localDir[0] = null;
		String next = new Paragraph().add(image("small", 300, 200)).toHtmlString(urls, images, inline, offset, 800);
		// With no local folder, src is the server URL, and numbering continues at 1 from the first
		// call's offset.
		assertEquals("<a href=\"image://1\"><img id=\"img1\" src=\"http://h/small\" width=\"300\" height=\"200\"/></a>", next);
		// The inline list gets the server URL of every image, even one shown from the local file.
		assertEquals(Arrays.asList("http://h/big", "http://h/small"), inline);
		assertEquals(2, offset.getOffset());
	}

	@Test
	public void articleFromServerJson() throws Exception {
		String json = "{\"id\":\"2001\",\"itemId\":\"2001\",\"title\":\"樱花\",\"type\":1,\"cat\":3,\"unknownField\":1,"
				+ "\"content\":\"第一段\\n[image=a1.png]\\n\\n第二段\",\"imageId\":\"a1.png\",\"articleTime\":1717200000,"
				+ "\"images\":[{\"imageId\":\"a1.png\",\"width\":640,\"height\":480}],\"sellItem\":\" 300 \",\"tradeType\":1,"
				+ "\"like\":1,\"agreed\":true,\"stat\":{\"comments\":0,\"shares\":4},"
				+ "\"comments\":[{\"id\":\"c1\",\"text\":\"好\",\"createTime\":1717200100}]}";
		Article a = ArticleBuilder.make(JsonUtils.parse(json, ArticleBvo.class), null, null, 720);
		// articleTime is given in seconds and is multiplied by 1000.
		assertEquals(1717200000000L, a.getArticleTime());
		// The sellItem " 300 " is trimmed and read as 300.0.
		assertEquals(300.0, a.getSalePrice(), 0);
		assertEquals(1, a.getTradeType());
		assertEquals("a1.png", a.getImageId());
		assertTrue(a.isAgreed());
		assertEquals(1, a.getUserStat().getLiked());
		assertEquals(4, a.getStat().getShareCount());
		// the comment count is raised to the comments delivered; their times become milliseconds
		assertEquals(1, a.getStat().getCommentCount());
		assertEquals(1717200100000L, a.getComment().get(0).getCreateTime());
		ArticleContent c = a.getContent();
		// Type 1 content with an [image=...] line gives RAW_WITH_IMAGE. It splits into three
		// paragraphs, since the blank line adds no empty one, and the middle paragraph is an image
		// atom of type 1 naming a1.png.
		assertEquals(ArticleContent.Type.RAW_WITH_IMAGE, c.getType());
		assertEquals(3, c.getParagraphs().size());
		assertEquals(1, c.getParagraphs().get(1).get(0).getType());
		assertEquals("a1.png", c.getParagraphs().get(1).get(0).getText());
		assertEquals(640, c.getImages().get("a1.png").getWidth());

		// second-hand prices: free, negotiable (not a number), none; a cover not among the images is dropped
		String[] sell = {"\"0\"", "\"面议\"", "null"};
		// A price of 0 means free and is kept as 0; non-numeric text and null both give -1.
		double[] price = {0, -1, -1};
		for (int i = 0; i < sell.length; i++) {
			Article t = ArticleBuilder.make(JsonUtils.parse("{\"id\":\"9\",\"type\":0,\"content\":\"x\",\"imageId\":\"zz.png\",\"sellItem\":"
					+ sell[i] + "}", ArticleBvo.class), null, null, 720);
			assertEquals(sell[i], price[i], t.getSalePrice(), 0);
			assertEquals("", t.getImageId());
		}
	}
}

/*
 * Tests the list types built from server JSON. ClipMetaList sorts column records into navigation
 * places by their nav value, CardLink separates headline atoms from the rest and reads its next
 * cursor, and ContribList turns posts into ContribItems. Each test parses a JSON literal, builds
 * the list and asserts on its derived views. The column test also writes the list back to JSON and
 * reparses it through JsonParser, to check that the places survive.
 */
package com.dormevio.zhiyue.android.model.meta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dormevio.zhiyue.android.api.model.meta.ContribWithUserBvo;
import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.dormevio.zhiyue.android.api.model.parser.JsonParser;
import com.dormevio.zhiyue.android.model.meta.card.CardLink;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.model.meta.contrib.ContribItem;
import com.dormevio.zhiyue.android.model.meta.contrib.ContribList;
import com.dormevio.zhiyue.android.model.transform.HtmlParserImpl;
import com.dormevio.zhiyue.android.utils.JsonUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The list helpers the home navigation, column lists and community list rest on. */
public class MetaListsTest {

	/**
	 * Collects clip ids in list order, so place assignments can be compared as one string.
	 */
	static List<String> ids(List<ClipMeta> clips) {
		List<String> ids = new ArrayList<String>();
		for (ClipMeta c : clips)
			ids.add(c.getId());
		return ids;
	}

	@Test
	public void clipsSortIntoNavigationPlaces() throws Exception {
		// server column records (startup "columns"); type 15 is the member centre
		String json = "[{\"id\":\"1\",\"name\":\"头条\",\"type\":0,\"nav\":1,\"template\":9,\"x\":1},"
				+ "{\"id\":\"2\",\"name\":\"我的\",\"type\":15,\"nav\":1},{\"id\":\"3\",\"name\":\"商家\",\"type\":9,\"nav\":1},"
				+ "{\"id\":\"4\",\"name\":\"聊天\",\"type\":4,\"nav\":2},{\"id\":\"5\",\"name\":\"周边\",\"type\":20,\"nav\":2},"
				+ "{\"id\":\"6\",\"name\":\"发帖\",\"type\":6,\"nav\":3},{\"id\":\"7\",\"name\":\"扫码\",\"type\":7,\"nav\":3},"
				+ "{\"id\":\"8\",\"name\":\"收藏\",\"type\":0,\"nav\":4},{\"id\":\"9\",\"name\":\"新\",\"type\":99},"
				+ "{\"id\":\"10\",\"type\":0,\"sub\":2,\"noneAll\":true,\"tags\":[{\"id\":\"sale\"},{\"id\":\"want\"}]},null]";
		// The array has eleven slots and the last is null; the size of 10 asserted below shows
		// that the null slot is not kept.
		List<ClipMeta> clips = JsonUtils.parseList(json, ClipMeta.class);

		ClipMetaList plain = new ClipMetaList(clips, false, false);
		assertEquals(10, plain.size());
		// The places follow nav: 1 goes to the fixed bar and 2 to the more menu. Record 6, the
		// first with nav 3, becomes the centre entry, and nav 4 goes to the fixed collection list.
		// Record 9 has no nav and sits in none of these.
		assertEquals("[1, 2, 3]", ids(plain.getFixClip()).toString());
		assertEquals("[4, 5]", ids(plain.getMoreClip()).toString());
		assertEquals("6", plain.getCenterClipMeta().getId());
		assertEquals("[8]", ids(plain.getFixCollectionClip()).toString());
		assertTrue(plain.inMore("5"));
		assertFalse(plain.inMore("1"));
		// The chatting title equals the name of record 4, the one with type 4.
		assertEquals("聊天", plain.getChattingTitle());
		assertTrue(plain.isEnableServiceProvider());
		// Record 9 carries type 99, which gives a null column type and empty params rather than an
		// error.
		assertNull(plain.getClip("9").getColumnType());
		assertTrue(plain.getClip("9").getParams().isEmpty());
		// Template 9 on record 1 maps to SECOND_HAND. Record 3 has no template, so the CARD
		// default passed in is returned.
		assertEquals(CardLink.ShowType.SECOND_HAND, CardLink.ShowType.getType(plain.getClip("1").getTemplate(), CardLink.ShowType.CARD));
		assertEquals(CardLink.ShowType.CARD, CardLink.ShowType.getType(plain.getClip("3").getTemplate(), CardLink.ShowType.CARD));
		ClipMeta market = plain.getClip("10");
		// The first tag is the id of the first entry in tags; a record without tags gives null.
		assertEquals("sale", market.getFirstTag());
		assertNull(plain.getClip("1").getFirstTag());
		// A sub of 2 maps to SP, and an unmapped value such as 42 falls back to NO_SUB.
		assertEquals(ClipMeta.SubType.SP, ClipMeta.toSubType(market.getSub()));
		assertEquals(ClipMeta.SubType.NO_SUB, ClipMeta.toSubType(42));

		// a member-only app that bans members drops the member centre
		assertEquals("[1, 2, 3]", ids(new ClipMetaList(clips, true, false).getFixClip()).toString());
		// With only the first flag set, record 2 (type 15) stays in the list; with both flags set
		// it is left out.
		assertEquals("[1, 3]", ids(new ClipMetaList(clips, true, true).getFixClip()).toString());

		// the startup stores the columns as JSON and reads them back through the API parser
		String stored = JsonUtils.ImageDraftJson.toJson(plain);
		// Parsing through JsonParser rather than JsonUtils.parseList checks that the field names
		// toJson writes are ones the API parser reads back.
		List<ClipMeta> back = new JsonParser(new JsonUtils.HttpRequestHelper()).list(JsonUtils.getMapper().readTree(stored), ClipMeta.class);
		ClipMetaList again = new ClipMetaList(back, false, false);
		// Places, the centre entry and tags must all match after the round trip; a field dropped
		// by toJson would move a clip out of its place.
		assertEquals(ids(plain.getFixClip()), ids(again.getFixClip()));
		assertEquals(ids(plain.getMoreClip()), ids(again.getMoreClip()));
		assertEquals("6", again.getCenterClipMeta().getId());
		assertEquals("sale", again.getClip("10").getFirstTag());
	}

	@Test
	public void cardLinkSplitsHeadlinesAndPages() {
		CardLink link = new CardLink("1002");
		link.getAtoms().add(new CardMetaAtom("h1", null, null, CardMetaAtom.ArticleType.HEADLINE));
		link.getAtoms().add(new CardMetaAtom("a1", null, null, null));
		link.getAtoms().add(new CardMetaAtom("h2", null, null, CardMetaAtom.ArticleType.HEADLINE));
		// splitHeadline moves the atoms typed HEADLINE into the headline list. size counts
		// headlines plus the remaining atoms: 2 + 1 = 3.
		link.splitHeadline(true);
		assertEquals(2, link.getHeadLines().size());
		assertEquals(1, link.atomSize());
		assertEquals(3, link.size());
		// A second split finds no headlines left among the atoms, so the headline count stays at 2
		// and nothing is duplicated.
		link.splitHeadline(true);
		assertEquals(2, link.getHeadLines().size());
		link.removeAtom("a1");
		// Once a1, the only remaining atom, is removed, index 0 gives null rather than throwing.
		assertNull(link.getAtom(0));
		// A null, empty or -1 cursor means no more pages, while a cursor such as 20 means there
		// are more.
		for (String end : new String[]{null, "", "-1"}) {
			link.setNext(end);
			assertTrue(link.noMore());
		}
		link.setNext("20");
		assertFalse(link.noMore());
	}

	@Test
	public void contribListBuildsItemsFromServerPosts() throws Exception {
		// The first post has a user, a stat and two sized images. The second has no user, has an
		// updateTime, and has only a bare imageIds list.
		String json = "{\"next\":\"-1\",\"items\":[{\"id\":\"8001\",\"itemId\":\"8001\",\"title\":\"修路\","
				+ "\"text\":\"<p>东门&amp;北门</p><p>修路</p>\",\"createTime\":1717195000,\"stat\":{\"comments\":3},"
				+ "\"user\":{\"userId\":\"2\",\"name\":\"阿明\",\"avatar\":\"u2.png\",\"level\":2,\"role\":1,\"roleTitle\":\"版主\"},"
				+ "\"images\":[{\"imageId\":\"a2.png\",\"width\":1600,\"height\":1200},{\"imageId\":\"s.png\",\"width\":300,\"height\":200}]},"
				+ "{\"id\":\"8002\",\"text\":\"无图\",\"createTime\":1717196000,\"updateTime\":1717197000,\"imageIds\":[\"x.png\"]}]}";
		// 800 is the display width: the 1600-wide image below is scaled to it.
		ContribList list = new ContribList(JsonUtils.parse(json, ContribWithUserBvo.class), new HtmlParserImpl(100), 800);
		assertEquals(2, list.size());
		assertTrue(list.noMore());

		ContribItem first = list.get(0);
		assertEquals("阿明", first.getCreaterName());
		assertEquals("2", first.getCreater());
		assertEquals(2, first.getCreaterLevel());
		assertEquals("版主", first.getCreaterRoleTitle());
		assertEquals("u2.png", first.getCreaterImageId());
		// createTime is given in seconds and becomes milliseconds: 1717195000 × 1000 =
		// 1717195000000. With no updateTime, the update time equals the create time.
		assertEquals(1717195000000L, first.getCreateTime());
		assertEquals(first.getCreateTime(), first.getUpdateTime());
		// The summary unescapes &amp; and joins the two paragraphs with a space.
		assertEquals("东门&北门 修路", first.getContent().getSummary());
		assertEquals("a2.png", first.getContent().getImageId());
		assertEquals(3, first.getStat().getCommentCount());
		ImageInfo wide = first.getContent().getImageInfos().get(0), narrow = first.getContent().getImageInfos().get(1);
		// The 1600×1200 image is scaled to the 800 width and keeps its ratio: 1200 × 800 / 1600 =
		// 600. The 300-wide image is already narrower and keeps its size.
		assertEquals(800, wide.getWidth());
		assertEquals(600, wide.getHeight());
		assertEquals(300, narrow.getWidth());

		ContribItem second = list.get(1);
		// With no user, the name is empty but the creator id is null.
		assertEquals("", second.getCreaterName());
		assertNull(second.getCreater());
		// The position is the item's index in the list.
		assertEquals(1, second.getPosition());
		assertEquals(1717197000000L, second.getUpdateTime());
		// With no images, the first entry of imageIds becomes the content image.
		assertEquals("x.png", second.getContent().getImageId());

		list.setNext("20");
		assertFalse(list.noMore());
		// An empty cursor counts as no more, the same as -1.
		list.setNext("");
		assertTrue(list.noMore());
	}
}

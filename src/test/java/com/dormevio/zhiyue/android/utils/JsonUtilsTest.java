/*
 * Exercises JsonUtils. parse, parseList and convert wrap bad input in ApiJsonException,
 * ImageDraftJson.toJson throws on a failing bean, and plain toJson returns an empty string
 * instead. A TougaoDraft makes the round trip through the JSON used for intent extras. Beans read
 * from server-shaped records expose derived values, and MixFeedItemBvo dispatch is recorded
 * through a dynamic proxy of its switch interface.
 */
package com.dormevio.zhiyue.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dormevio.zhiyue.android.api.client.exception.ApiJsonException;
import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.api.model.meta.VoScore;
import com.dormevio.zhiyue.android.api.model.meta.VoUserMe;
import com.dormevio.zhiyue.android.model.meta.draft.ImageDraftImpl;
import com.dormevio.zhiyue.android.model.meta.draft.TougaoDraft;
import com.dormevio.zhiyue.android.model.meta.draft.UploadStat;
import com.dormevio.zhiyue.android.model.meta.message.Message;
import com.dormevio.zhiyue.android.model.meta.order.ProductReviewMeta;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The JSON facade's contract and the beans read from the server's record shapes. */
public class JsonUtilsTest {

	/**
	 * A bean whose only getter throws, so serializing it fails inside the mapper.
	 */
	public static class Broken {
		public String getValue() {
			throw new IllegalStateException("no value");
		}
	}

	@Test
	public void facadeContract() throws Exception {
		// Each input fails in a different way: malformed text, an array where an object is
		// expected, and a string where the numeric score is expected.
		for (String bad : new String[]{"{bad", "[1,2]", "{\"score\":\"many\"}"}) {
			try {
				JsonUtils.parse(bad, VoScore.class);
				fail(bad);
			} catch (ApiJsonException expected) {
			}
		}
		try {
			// An object is not a list, so parseList must reject it.
			JsonUtils.parseList("{}", VoScore.class);
			fail();
		} catch (ApiJsonException expected) {
		}
		try {
			JsonUtils.convert(Collections.singletonMap("score", "many"), VoScore.class);
			fail();
		} catch (ApiJsonException expected) {
		}
		try {
			JsonUtils.ImageDraftJson.toJson(new Broken());
			fail();
		} catch (ApiJsonException expected) {
		}
		// Unlike ImageDraftJson.toJson, the plain toJson swallows the failure and returns an empty
		// string.
		assertEquals("", JsonUtils.toJson(new Broken()));
		// convert maps a Map onto the bean when the value types fit, so 7 lands in score.
		assertEquals(7, JsonUtils.convert(Collections.singletonMap("score", 7), VoScore.class).getScore());
	}

	@Test
	public void draftSurvivesTheIntentExtra() throws Exception {
		// TougaoLauncher puts the draft into the intent as JSON; the post screens read it back
		TougaoDraft d = new TougaoDraft(1717000000000L, "第一行\n  第二行，这是一段超过二十个字的正文内容", UploadStat.UPLOAD_FAILED,
				"1005", "20000", null);
		d.setTitle("标题");
		d.setImages(Arrays.asList(new ImageDraftImpl("/sd/a.jpg", true), new ImageDraftImpl("a1.png", false)));
		String json = JsonUtils.ImageDraftJson.toJson(d);
		// The draft's itemId is null, and it must be left out of the JSON rather than written as
		// null.
		assertFalse(json, json.contains("null"));
		TougaoDraft back = JsonUtils.parse(json, TougaoDraft.class);
		assertEquals(1717000000000L, back.getPostTime());
		assertEquals(d.getPostText(), back.getPostText());
		assertEquals(UploadStat.UPLOAD_FAILED, back.getUploadStat());
		assertEquals("1005", back.getTarget());
		assertEquals("20000", back.getEntry());
		assertNull(back.getItemId());
		assertEquals("标题", back.getTitle());
		assertTrue(back.getImages().get(0).isLocal());
		assertEquals("a1.png", back.getImages().get(1).getPath());
		assertFalse(back.getImages().get(1).isLocal());
		// the upload notification shows one line of at most 20 characters
		assertEquals("第一行 第二行，这是一段超过二十个字的正...", back.viewPostText());
	}

	@Test
	public void beansFromServerRecords() throws Exception {
		// Time is in seconds, like the record's lastSignTime. A sign time of now counts as signed
		// today, one two days back does not, and a VoScore with no time is not signed.
		long now = System.currentTimeMillis() / 1000;
		VoUserMe me = JsonUtils.parse("{\"id\":\"1\",\"userId\":\"1\",\"phone\":\"13800000000\",\"password\":\"x\",\"name\":\"小悦\","
				+ "\"level\":3,\"region\":{\"id\":\"r1\",\"appId\":\"100\"},\"navi\":[{\"id\":\"1002\",\"nav\":1}],\"imToken\":\"im\","
				+ "\"vip\":true,\"createTime\":1716336000,\"score\":{\"score\":120,\"lastSignTime\":" + now + "}}", VoUserMe.class);
		assertTrue(me.getScore().IsSignedToday());
		// the signed-in user is a copy of the member record, with every field
		User user = new User(me);
		// The User is compared with the VoUserMe field by field through their JSON trees. id and
		// binded are dropped first, because only the User's JSON carries them.
		ObjectNode copy = (ObjectNode) JsonUtils.getMapper().readTree(JsonUtils.toJson(user));
		copy.remove(Arrays.asList("id", "binded"));
		assertEquals(JsonUtils.getMapper().readTree(JsonUtils.toJson(me)), copy);
		assertEquals("1", user.getId());
		assertTrue(user.isBinded());
		assertFalse(JsonUtils.parse("{\"lastSignTime\":" + (now - 2 * 86400) + "}", VoScore.class).IsSignedToday());
		assertFalse(new VoScore().IsSignedToday());

		// imageIds is a comma list, and the empty piece between the two commas is dropped, leaving
		// two images.
		ProductReviewMeta review = JsonUtils.parse("{\"id\":\"r1\",\"userId\":\"2\",\"rating\":4.5,\"review\":\"好\",\"imageIds\":\"a.png,,b.png\"}",
				ProductReviewMeta.class);
		assertEquals("r1", review.getReviewId());
		assertEquals("2", review.getCreator().getUserId());
		assertEquals(2, review.getImages().size());
		assertEquals("b.png", review.getImages().get(1).getImageId());

		assertEquals(Message.MessageType.comment_like, JsonUtils.parse("{\"type\":\"comment_like\"}", Message.class).getEnumType());
		// A type name the enum lacks maps to unknown instead of failing the parse.
		assertEquals(Message.MessageType.unknown, JsonUtils.parse("{\"type\":\"later\"}", Message.class).getEnumType());

		// feed items dispatch on their type: an article with a column is a portal article, without one a member's post
		String[] feeds = {"{\"type\":\"article\",\"article\":{\"article\":{\"itemId\":\"2001\"}},\"clip\":{\"id\":\"1002\"}}",
				"{\"type\":\"article\",\"article\":{\"article\":{\"itemId\":\"2002\"}}}",
				"{\"type\":\"ad\",\"ad\":{}}", "{\"type\":\"ad\"}", "{\"type\":\"later\"}"};
		final List<String> calls = new ArrayList<String>();
		// The proxy records the name of each switch method called. Its handler returns null
		// because the test ignores the results of those calls.
		MixFeedItemBvo.ITypeSwitch s = (MixFeedItemBvo.ITypeSwitch) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[]{MixFeedItemBvo.ITypeSwitch.class}, (p, m, a) -> {
					calls.add(m.getName());
					return null;
				});
		for (String f : feeds)
			JsonUtils.parse(f, MixFeedItemBvo.class).typeSwitch(s);
		// Five items give only three calls: the ad with no ad body and the unknown type call
		// nothing.
		assertEquals(Arrays.asList("onPortal", "onUgc", "onAd"), calls);
		MixFeedItemBvo item = JsonUtils.parse(feeds[1], MixFeedItemBvo.class);
		// The link id of an article item comes from the nested article's itemId.
		assertEquals("2002", item.getLinkId());
		assertTrue(item.isType(MixFeedItemBvo.Type.article));
		// An unknown type still parses but is reported as not valid.
		assertFalse(JsonUtils.parse(feeds[4], MixFeedItemBvo.class).isTypeValid());
	}
}

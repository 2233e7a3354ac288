/*
 * Checks what ZhiyueApi sends and how answers and failures reach callers, using OkHttp's
 * MockWebServer. Before each test the current RemoteApi is saved, the server starts on the
 * loopback address, and RemoteApi is re-initialised at its URL. After the test the saved instance
 * is written back and the server shut down. Tests queue envelope responses, which the server hands
 * out one per request in queue order, then read the recorded requests.
 */
package com.dormevio.zhiyue.android.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.dormevio.zhiyue.android.AppTestRunner;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.ApiResponse;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.CacheSource;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.client.exception.ApiJsonException;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.api.model.meta.ClipItemPage;
import com.dormevio.zhiyue.android.api.model.meta.MixFeedBvo;
import com.dormevio.zhiyue.android.api.remote.client.RemoteApi;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComments;
import com.dormevio.zhiyue.android.utils.http.TokenAuthHandler;

import org.apache.http.HttpException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.lang.reflect.Field;
import java.net.InetAddress;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** ZhiyueApi calls against OkHttp's mock server: what is sent, how answers and failures come back. */
@RunWith(AppTestRunner.class)
public class ZhiyueApiMockTest {
	/**
	 * JUnit creates a new instance for each test, so each test gets its own server and port.
	 */
	private final MockWebServer server = new MockWebServer();
	private ZhiyueApi api;
	private RemoteApi saved;

	@Before
	public void pointAtMockServer() throws Exception {
		api = ZhiyueApi.getInstance();
		// Saved before `init` replaces it, so `restore` can put it back.
		saved = RemoteApi.getInstance();
		server.start(InetAddress.getLoopbackAddress(), 0);
		// These device, version, key and channel values are the ones later asserted as query
		// parameters.
		RemoteApi.init(server.url("/").toString(), "dev1", "2.0", "100", "ch", false, false, "s");
	}

	@After
	public void restore() throws Exception {
		// Writes the saved instance back into the private static field so later tests talk to the
		// runner's server again.
		Field f = RemoteApi.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, saved);
		server.shutdown();
	}

	/**
	 * Wraps data in a code 0 envelope whose message is "ok".
	 */
	private void answer(String data) {
		server.enqueue(new MockResponse().setBody("{\"code\":0,\"message\":\"ok\",\"data\":" + data + "}"));
	}

	@Test
	public void readsCommentPageAfterAnchor() throws Exception {
		answer("[{\"id\":\"c1\",\"text\":\"一\"},{\"id\":\"c2\",\"text\":\"二\"},{\"id\":\"c3\",\"text\":\"三\"}]");
		// Anchor c1 with count 1: the comment after c1 is c2, so one item "二", next "2" and a
		// total of all 3.
		ArticleComments page = api.getArticleComments("a1", "c1", "1");
		HttpUrl u = server.takeRequest().getRequestUrl();
		assertEquals("/comments", u.encodedPath());
		assertEquals("a1", u.queryParameter("articleId"));
		assertEquals("dev1", u.queryParameter("device"));
		assertEquals("2.0", u.queryParameter("version"));
		assertEquals("100", u.queryParameter("key"));
		assertEquals("ch", u.queryParameter("channel"));
		assertEquals(1, page.getItems().size());
		assertEquals("二", page.getItems().get(0).getText());
		assertEquals("2", page.getNext());
		assertEquals(3, page.getTotal());

		// the page after the last comment is the end: "-1", as CommentListAdapter2 reads it
		answer("[{\"id\":\"c1\"},{\"id\":\"c2\"},{\"id\":\"c3\",\"text\":\"三\"}]");
		// After c2 only c3 remains, so the single item is "三" even though 20 were asked for.
		page = api.getArticleComments("a1", "c2", "20");
		assertEquals("三", page.getItems().get(0).getText());
		assertEquals("-1", page.getNext());
	}

	@Test
	public void postsCommentFieldsInCallersOrderWithToken() throws Exception {
		((TokenAuthHandler) RemoteApi.getInstance().getAuthHandler()).setToken("tk1");
		answer("{\"id\":\"c9\",\"text\":\"好评\"}");
		answer("[]"); // then asks for the member's grab wins on the article
		// SendCallback's order: article, item, quoted comment, text, fast, image ids, comment type
		ActionMessage m = api.commentArticle("a1", "i1", "c2", "好评", false, "p1,p2", "article");
		RecordedRequest r = server.takeRequest();
		assertEquals("POST", r.getMethod());
		assertEquals("/comments", r.getRequestUrl().encodedPath());
		assertEquals("tk1", r.getRequestUrl().queryParameter("token"));
		// The body is decoded before matching, so the text and the image array are compared as
		// plain characters.
		String body = java.net.URLDecoder.decode(r.getBody().readUtf8(), "UTF-8");
		// The image ids "p1,p2" must arrive as a JSON array.
		for (String field : new String[] {"articleId=a1", "itemId=i1", "parentCommentId=c2", "text=好评",
				"images=[\"p1\",\"p2\"]", "commentType=article"})
			assertEquals(field, true, ("&" + body + "&").contains("&" + field + "&"));
		assertEquals(0, m.getCode());
		assertNull(m.getMessage()); // the envelope's "ok" is no message of the record
	}

	@Test
	public void errorsReachCallersAsTheyCatchThem() throws Exception {
		// A non-zero code must reach the caller as ApiException carrying the envelope's code and
		// message.
		server.enqueue(new MockResponse().setBody("{\"code\":404,\"message\":\"没有找到\",\"data\":null}"));
		try {
			api.getArticle("x", false);
			fail();
		} catch (ApiJsonException e) {
			fail("a refusal is no JSON fault");
		} catch (ApiException e) {
			assertEquals(404, e.getCode());
			assertEquals("没有找到", e.getMessage());
		}
		// A body that is not JSON must come back as ApiJsonException.
		server.enqueue(new MockResponse().setBody("<html>502 Bad Gateway</html>"));
		try {
			api.getArticle("x", false);
			fail();
		} catch (ApiJsonException expected) {
		}
		// With nothing listening the connection itself fails, which must surface as HttpException.
		server.shutdown();
		try {
			api.getArticle("x", false);
			fail();
		} catch (HttpException expected) {
		}
	}

	/** CardListService reads a column LOCAL_FIRST, a failed column REMOTE_FIRST; a tag tab sends its tag. */
	@Test
	public void feedCacheAnswersAsCacheSourceAsks() throws Exception {
		// A unique clip has no stored copy from earlier runs; `resp` is reused and records the
		// source of each call.
		String clip = "m" + System.nanoTime();
		ApiResponse resp = new ApiResponse();
		answer("[{\"type\":\"article\"}]");
		assertEquals(1, feed(clip, CacheSource.LOCAL_FIRST, resp).getItems().size());
		assertEquals(CacheSource.REMOTE, resp.getSource());
		// The helper always sends the tag "sale".
		assertEquals("sale", server.takeRequest().getRequestUrl().queryParameter("tag"));

		// The first call stored the copy, so LOCAL_FIRST answers from it and the request count
		// stays 1.
		MixFeedBvo local = feed(clip, CacheSource.LOCAL_FIRST, resp); // no request: the local copy
		assertEquals(CacheSource.LOCAL, resp.getSource());
		assertEquals("article", local.getItems().get(0).getType());
		assertEquals(1, server.getRequestCount());

		answer("[{\"type\":\"link\"},{\"type\":\"ad\"}]");
		assertEquals(2, feed(clip, CacheSource.REMOTE_FIRST, resp).getItems().size());
		assertEquals(CacheSource.REMOTE, resp.getSource());

		server.shutdown(); // offline: REMOTE_FIRST falls back to the copy just stored
		// The second item of the copy the REMOTE_FIRST call just stored.
		assertEquals("ad", feed(clip, CacheSource.REMOTE_FIRST, resp).getItems().get(1).getType());
		assertEquals(CacheSource.LOCAL, resp.getSource());
		try {
			// A clip never read has no copy, so the connection failure propagates.
			feed(clip + "x", CacheSource.REMOTE_FIRST, resp);
			fail("no copy to fall back to");
		} catch (HttpException expected) {
		}
		// LOCAL with no copy gives null, with no request and no exception.
		assertNull(feed(clip + "x", CacheSource.LOCAL, resp));
	}

	private MixFeedBvo feed(String clip, CacheSource source, ApiResponse resp) throws Exception {
		// Reads the clip as a tag tab with member "u1".
		return api.getClipMixFeed(clip, ClipItemPage.ClipType.tag, "0", "u1", false, source, resp, "0", null, "sale", "");
	}
}

package com.dormevio.zhiyue.android.model.manager;

import static com.dormevio.zhiyue.android.UiDriver.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dormevio.zhiyue.android.AppTestRunner;
import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.ApiResponse;
import com.dormevio.zhiyue.android.model.meta.order.OrderProductMeta;
import com.dormevio.zhiyue.android.model.meta.order.StreetMeta;
import com.dormevio.zhiyue.android.model.meta.personal.MyCommentBvo;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The managers' rules, against the server stand-in. */
@RunWith(AppTestRunner.class)
public class ManagerRulesTest {
	public static final String U = Long.toString(System.nanoTime(), 36);

	@Test
	public void qiniuReusesTokenUntilFiveMinutesBeforeExpiry() throws Exception {
		File f = File.createTempFile("upload", ".png");
		f.deleteOnExit();
		Files.write(f.toPath(), new byte[] {1, 2, 3});
		QiniuUploadManager m = new QiniuUploadManager();
		long before = System.currentTimeMillis();
		String name = m.upload(f.getPath(), 800, 600, 0);
		assertEquals("img.800.600.1.1000", name);
		// seed: expireSeconds 3600, so the meta is kept for 3300 s
		assertTrue(m.expireTime >= before + 3300000L && m.expireTime <= System.currentTimeMillis() + 3300000L);
		HttpURLConnection c = (HttpURLConnection) new URL(AppTestRunner.SERVER.getUrl() + "img/" + name).openConnection();
		assertEquals(200, c.getResponseCode()); // the uploaded file is served under its name
		assertEquals(3, c.getContentLength());

		// still valid: no refresh, so pos does not wrap
		m.pos = 12345;
		assertTrue(m.upload(f.getPath(), 10, 20, 0).endsWith(".10.20.1.12345"));
		// expired: meta fetched again, pos wraps below 10000
		m.expireTime = System.currentTimeMillis();
		assertEquals("img.10.20.1.2346", m.upload(f.getPath(), 10, 20, 0));
		// a 90 degree turn swaps the sizes in the new name
		assertEquals("img.20.10.1.2348", m.upload(f.getPath(), 10, 20, 90));
	}

	@Test
	public void streetManagerCachesFirstPageAndAppendsPages() throws Exception {
		String id = "st" + U;
		post("streets", "{\"id\":\"" + id + "\",\"streetId\":\"" + id
				+ "\",\"products\":[{\"itemId\":\"a" + U + "\",\"title\":\"A\"}],\"next\":\"1\"}");
		post("products", "{\"streetId\":\"" + id + "\",\"itemId\":\"b" + U + "\",\"title\":\"B\"}");
		post("products", "{\"streetId\":\"" + id + "\",\"itemId\":\"a" + U + "\",\"title\":\"A\"}");
		StreetManager m = new StreetManager(ZhiyueApi.getInstance(), null, null, 720);
		StreetMeta first = m.loadNew(id, "", "", true, new ApiResponse(), true);
		assertEquals(1, first.getProducts().size());
		assertSame(first, m.loadNew(id, "", "", true, new ApiResponse(), true));

		// the page after "1" is appended to the cached entry, duplicates dropped
		assertEquals(2, m.loadMore(id, "", "", new ApiResponse(), true));
		List<String> titles = new ArrayList<String>();
		for (OrderProductMeta p : m.getItems(id).getProducts())
			titles.add(p.getTitle());
		assertEquals("[A, B]", titles.toString());
		// the last page gave cursor "0": no more pages
		assertEquals(0, m.loadMore(id, "", "", new ApiResponse(), true));
		assertEquals(2, m.getItems(id).getProducts().size());

		// another sell flag fetches the first page again
		assertNotSame(first, m.loadNew(id, "", "", true, new ApiResponse(), false));
	}

	@Test
	public void otherCenterCommentsMergesPagesUnderItsLock() throws Exception {
		final String uid = "oc" + U;
		for (String t : new String[] {"c1", "c2", "c3"})
			post("comments", "{\"userId\":\"" + uid + "\",\"articleId\":\"a" + U + "\",\"text\":\"" + t + "\"}");
		final OtherCenterCommentsManager m = new OtherCenterCommentsManager();
		assertEquals(0, m.loadCommentsMore(uid, "2", "2", "")); // nothing kept: first page only
		assertEquals(2, m.getComments(uid).size());
		assertEquals(2, m.loadCommentsNew(uid, "2", "").size()); // kept list, no reload

		// two pages merged at once: both kept
		Thread[] ts = new Thread[2];
		for (int i = 0; i < ts.length; i++) {
			ts[i] = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						m.loadCommentsMore(uid, "2", "2", "");
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				}
			});
			ts[i].start();
		}
		for (Thread t : ts)
			t.join();
		List<String> texts = new ArrayList<String>();
		for (MyCommentBvo c : m.getComments(uid))
			texts.add(c.getText());
		assertEquals("[c3, c2, c1, c1]", texts.toString());

		m.clean(uid);
		assertNull(m.getComments(uid));
	}
}

/*
 * Runs two request classes through the shared model and records their callbacks. AccountRequest
 * loads an order, once by a real id and once by an id that fails. CardListService loads a feed
 * page, the next page and a refresh. Each recorder polls by pumping the main looper until its
 * callback has run. This lets the tests check both the results and, for orders, that they arrive
 * on the main thread.
 */
package com.dormevio.zhiyue.android.view.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.dormevio.zhiyue.android.UiDriver;
import com.dormevio.zhiyue.android.AppTestRunner;
import com.dormevio.zhiyue.android.TestApp;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.ApiResponse;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.manager.ManagerRulesTest;
import com.dormevio.zhiyue.android.model.meta.card.CardLink;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Tasks run through ZhiyueModel against the server stand-in; results reach callbacks on the main thread. */
@RunWith(AppTestRunner.class)
public class TaskLoaderTest {
	/**
	 * The application's model, whose userId the feed calls pass along.
	 */
	final ZhiyueModel model = ZhiyueApplication.getInstance().getModel();

	/** Records one ActionTask answer and the thread it came on. */
	static class Answer<T> implements ActionTask.ActionCallback<T> {
		/**
		 * begun is true only if onBegin came before handle, because it is set from !done.
		 */
		boolean begun, done, onMain;
		Exception e;
		T result;

		@Override
		public void onBegin() {
			begun = !done;
		}

		@Override
		public void handle(Exception e, T result, int what) {
			this.e = e;
			this.result = result;
			// The result is accepted only when this looper check shows it came on the main thread.
			onMain = Looper.myLooper() == Looper.getMainLooper();
			done = true;
		}

		Answer<T> await() {
			// At most 50 pumps of 100 ms, that is 5 s of looper time, stopping once handle has
			// run.
			for (int i = 0; i < 50 && !done; i++)
				TestApp.pump(100);
			assertTrue("callback called", done);
			return this;
		}
	}

	@Test
	public void orderTaskDeliversResultOrFailureOnMainThread() {
		AccountRequest request = new AccountRequest(model);
		Answer<OrderOrderMeta> ok = new Answer<OrderOrderMeta>();
		request.loadOrderInfo("6001", ok);
		ok.await();
		assertTrue(ok.begun && ok.onMain);
		assertNull(ok.e);
		assertEquals("6001", ok.result.getOrderId());
		assertEquals("有机鲜牛奶", ok.result.getItem().getTitle());

		Answer<OrderOrderMeta> bad = new Answer<OrderOrderMeta>();
		// An id that must come back as a failure rather than an order.
		request.loadOrderInfo("none" + ManagerRulesTest.U, bad);
		bad.await();
		assertTrue(bad.begun && bad.onMain);
		assertNull(bad.result);
		// The message names the actual exception when the check fails.
		assertTrue(String.valueOf(bad.e), bad.e instanceof ApiException && ((ApiException) bad.e).getCode() != 0);
	}

	/** Records the last feed load. */
	static class Feed implements CardListService.ListLoadCallback {
		CardLink link;
		Exception e;
		/**
		 * more is copied from the start event, telling a next-page load from a first load.
		 */
		boolean started, done, more;

		@Override
		public void onLoadStart(CardListService.LoadingEvent evt) {
			started = true;
			more = evt.more;
		}

		@Override
		public void onLoadResult(CardLink link, int errorCode, ApiResponse response, Exception e) {
			this.link = link;
			this.e = e;
			done = true;
		}

		@Override
		public void onCancelled() {
		}

		CardLink await() {
			for (int i = 0; i < 50 && !done; i++)
				TestApp.pump(100);
			assertTrue(started && done);
			assertNull(e);
			return link;
		}
	}

	/**
	 * The id is used as id, itemId, title and content, so items can be told apart by title.
	 */
	static void postFeed(String clip, String id) throws Exception {
		UiDriver.post("feeds", "{\"clipId\":\"" + clip + "\",\"type\":\"article\",\"article\":{\"article\":{\"id\":\""
				+ id + "\",\"itemId\":\"" + id + "\",\"title\":\"" + id + "\",\"type\":1,\"content\":\"" + id + "\"}}}");
	}

	@Test
	public void feedLoaderPagesAndRefreshes() throws Exception {
		// A clip id with the U suffix, so posts to other clips don't join this list.
		String clip = "cl" + ManagerRulesTest.U;
		postFeed(clip, clip + "a");
		postFeed(clip, clip + "b");
		CardListService s = new CardListService(model);

		Feed first = new Feed();
		s.load(false, true, CardLink.ShowType.CARD, null, clip, null, null, first, model.getUserId(), null);
		// The first page holds both posted items and is not marked as the last.
		assertEquals(2, first.await().size());
		assertFalse(first.more || first.link.noMore());

		// the page after the last one is empty: the kept items stay, and the list ends
		Feed more = new Feed();
		s.loadMore(true, CardLink.ShowType.CARD, null, clip, null, null, more, model.getUserId(), null);
		assertEquals(2, more.await().size());
		// The next page adds nothing, so the 2 kept items stay and the list is marked finished.
		assertTrue(more.more && more.link.noMore());

		// refresh reads the server again and replaces the list
		postFeed(clip, clip + "c");
		Feed refresh = new Feed();
		s.refresh(true, CardLink.ShowType.CARD, null, clip, null, null, refresh, model.getUserId(), null);
		assertEquals(3, refresh.await().size());
		// The newest post, "c", comes first in the refreshed list of 3.
		assertEquals(clip + "c", refresh.link.getAtom(0).getArticle().getTitle());
		// A refresh clears the finished mark set by the empty next page.
		assertFalse(refresh.link.noMore());
	}
}

/*
 * Drives the order screens and checks the results against the server's records. The helper order
 * posts orders through Shops.post, state reads an order's state back from the server, and myOrders
 * signs in and opens the fifth member-center grid cell. ordersAndReviews acts as buyer on two paid
 * orders: a refund, a phone call, a confirmed receipt, and a review that is refused without a
 * rating, then saved, shown and deleted. It then acts as the shop on two sold orders and views a
 * seeded product's reviews, checking server state and row texts after each dialog. The second test
 * checks the contact dialog for a shop without a phone.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestRunner;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestApp;
import com.dormevio.zhiyue.android.UiDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

@RunWith(AppTestRunner.class)
public class OrdersTest {
	/** An order of the member (side "userId") or of the member's shop ("ownerUserId"), titled T+id. */
	static void order(String id, String side, String state, String productId, String tel) {
		// side names the field given the value 1, so one helper makes either a purchase (userId)
		// or a sale of the member's shop (ownerUserId); the item JSON travels as a single
		// URL-encoded form field.
		Shops.post("orders", "id", id, "orderId", id, side, "1", "productId", productId, "orderState", state, "amount", "9",
				"item", "{\"title\":\"T" + id + "\",\"ownerUserName\":\"店\",\"ownerTel\":\"" + tel + "\",\"ownerUserId\":\"2\"}");
	}

	static String state(String id) {
		// The regex spans the whole response and keeps the word characters of the last orderState
		// field, since the leading .* is greedy; with no such field the response text comes back
		// unchanged.
		return Shops.server("orders/" + id).replaceAll(".*\"orderState\":\"(\\w+)\".*", "$1");
	}

	/** 我的订单 on the member center. */
	static Activity myOrders() {
		Activity center = Shops.member();
		// Index 4 is the fifth cell; getChildAt only reaches cells the grid has laid out.
		return Shops.open(((GridView) center.findViewById(R.id.vip_me_grid)).getChildAt(4));
	}

	/** The member's orders and the shop's orders with their actions; a product's reviews. */
	@Test
	public void ordersAndReviews() {
		// One nanoTime stamp makes every order id and the product unique per run, so records left
		// on the server by earlier tests match no row or review.
		String u = "o" + System.nanoTime(), a = u + "a", b = u + "b", product = "p" + u;
		// a and b are purchases sharing one product, so b's review can later be queried by
		// productId; c and d are the member's own sales, used on the shop's list.
		order(a, "userId", "paid", product, "0571-1");
		order(b, "userId", "paid", product, "0571-1");
		order(u + "c", "ownerUserId", "paid", product, "");
		order(u + "d", "ownerUserId", "refunding", product, "");
		Activity list = myOrders();
		assertEquals("[T" + a + "][店][paid][￥9][确认收货][申请退款][联系商家]", Shops.texts(Shops.row(list, "T" + a)));

		UiDriver.tap(Shops.row(list, "T" + a), "申请退款");
		Shops.dialogTap("申请退款");
		assertEquals("refunding", state(a));
		assertEquals("[T" + a + "][店][refunding][￥9][联系商家]", Shops.texts(Shops.row(list, "T" + a)));

		UiDriver.tap(Shops.row(list, "T" + b), "联系商家");
		Shops.dialogTap("打电话");
		assertEquals("tel:0571-1", UiDriver.started().getDataString());

		UiDriver.tap(Shops.row(list, "T" + b), "确认收货");
		Shops.dialogTap("确认收货");
		assertEquals("finished", state(b));
		assertEquals("已确认，款项已付给商家", ShadowToast.getTextOfLatestToast());

		// the finished order is reviewed: no rating is refused, then written, shown and deleted
		Activity review = Shops.open(UiDriver.find(Shops.row(list, "T" + b), "评价"));
		((TextView) review.findViewById(R.id.product_comment_edit)).setText("好吃");
		UiDriver.tap(review, "确定");
		assertEquals("评分不能为空", ShadowToast.getTextOfLatestToast());
		// The review list still being empty proves that the refused submit stored nothing.
		assertTrue(Shops.server("reviews?productId=" + product).contains("\"data\":[]"));
		((RatingBar) review.findViewById(R.id.product_comment_rating)).setRating(4);
		UiDriver.tap(review, "确定");
		assertTrue(Shops.server("reviews?productId=" + product).matches(".*\"orderId\":\"" + b + "\".*\"review\":\"好吃\".*\"rating\":\"4\".*"));
		assertTrue(Shops.texts(review.findViewById(R.id.lay_review)).endsWith("[好吃][删除]"));
		UiDriver.tap(review, "删除");
		Shops.dialogTap("确定");
		assertTrue(Shops.server("reviews?productId=" + product).contains("\"data\":[]"));
		// After the deletion the review form is visible again.
		assertEquals(View.VISIBLE, review.findViewById(R.id.lay_form).getVisibility());

		// the shop closes a paid order and refunds one whose refund was asked
		OrderPlacedListActivity.start(list, "2", 0);
		Activity shop = TestApp.launch(UiDriver.started());
		UiDriver.tap(Shops.row(shop, "T" + u + "c"), "确认并关闭");
		Shops.dialogTap("确认并关闭");
		UiDriver.tap(Shops.row(shop, "T" + u + "d"), "退款给买家");
		Shops.dialogTap("退款给买家");
		assertEquals("finished", state(u + "c"));
		assertEquals("refunded", state(u + "d"));
		// On the shop's list the refunded order d is shown before the finished order c.
		assertTrue(TestApp.texts(shop).contains("[T" + u + "d][店][refunded][￥9][T" + u + "c][店][finished][￥9]"));

		// a product's reviews, their pictures previewed
		OrderProductDetailInfoActivity.open(shop, "4001", false, false);
		Activity reviews = Shops.open(UiDriver.find(TestApp.launch(UiDriver.started()).getWindow().getDecorView(), "查看评价"));
		assertTrue(TestApp.texts(reviews).contains("[很新鲜，送得也快]"));
		View second = reviews.findViewById(R.id.comment_pics_inc2);
		assertEquals(View.VISIBLE, second.getVisibility());
		UiDriver.tap(second);
		// The preview dialog's only text is its counter: tapping the second picture opens it at
		// picture 2 of 2.
		assertEquals("[2/2]", Shops.texts(Shops.dialog().getWindow().getDecorView()));
	}

	/** Contact entries follow what the shop has: without a phone only the message, which opens a chat. */
	@Test
	public void contactShopWithoutPhoneOffersTheMessage() {
		String u = "o" + System.nanoTime();
		// The empty tel is what leaves the contact dialog with the message entry alone.
		order(u, "userId", "paid", "p" + u, "");
		Activity list = myOrders();
		UiDriver.tap(Shops.row(list, "T" + u), "联系商家");
		assertEquals("[联系商家][发私信]", Shops.texts(Shops.dialog().getWindow().getDecorView()));
		Shops.dialogTap("发私信");
		assertNotNull(UiDriver.started());
		assertFalse(Shops.dialog().isShowing());
	}
}

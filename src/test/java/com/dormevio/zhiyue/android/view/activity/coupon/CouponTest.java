/*
 * Drives the coupon detail screen against coupons created on the server by each test. coupon posts
 * a coupon with a fresh id. The detail is started from the home or from a signed-in member's
 * screen. Each take or call step is checked on screen and against the server's records.
 */
package com.dormevio.zhiyue.android.view.activity.coupon;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.AppTestRunner;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestApp;
import com.dormevio.zhiyue.android.UiDriver;
import com.dormevio.zhiyue.android.view.activity.order.Shops;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

@RunWith(AppTestRunner.class)
public class CouponTest {
	/** A coupon of the noodle shop (product 4002) with left of total. */
	static String coupon(String left, String total) {
		// nanoTime makes each coupon id, and so its title "T" plus id, fresh, so the counts and
		// codes checked belong only to this coupon.
		String id = "cp" + System.nanoTime();
		Shops.post("coupons", "id", id, "title", "T" + id, "productId", "4002", "total", total, "left", left);
		return id;
	}

	/** A guest is asked to sign in, a member takes the coupon; the call button dials. */
	@Test
	public void takeCouponAndCall() {
		String id = coupon("3", "10");
		Activity home = TestApp.startHome();
		CouponCustomerDetailCheckActivity.start(home, id, true);
		Activity guest = TestApp.follow(3000);
		assertTrue(TestApp.texts(guest).contains("[T" + id + "][剩余3张 / 共10张][立即领取][老街面馆][0571-88880002][拨打]"));
		UiDriver.tap(guest, "立即领取");
		// A guest who tries to take the coupon is sent to sign in: the login screen is started for
		// a result with request code 14, and nothing is taken on the server.
		Shops.dialogTap("登录");
		ShadowActivity.IntentForResult login = Shadows.shadowOf(guest).getNextStartedActivityForResult();
		assertEquals(VipLoginActivity.class.getName(), login.intent.getComponent().getClassName());
		assertEquals(14, login.requestCode);
		assertTrue(Shops.server("couponUsers?couponId=" + id).contains("\"data\":[]"));

		// The detail is started again from the signed-in screen that Shops.member returns.
		Activity center = Shops.member();
		CouponCustomerDetailCheckActivity.start(center, id, true);
		Activity detail = TestApp.follow(3000);
		UiDriver.tap(detail, "立即领取");
		// Taking the coupon lowers the count left from 3 to 2 and turns the button into a link to
		// the code.
		assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
		assertTrue(TestApp.texts(detail).contains("[剩余2张 / 共10张][已领取，查看券码]"));
		String taken = Shops.server("couponUsers?couponId=" + id);
		assertTrue(taken.contains("\"userId\":\"1\""));
		// The greedy leading .* keeps the last "id" value in the record body, which the code
		// screen must show as the coupon code.
		String code = taken.replaceAll(".*\"id\":\"(\\w+)\".*", "$1");
		Activity codeScreen = TestApp.launch(UiDriver.started());
		assertEquals("[返回][券码][T" + id + "][" + code + "][我的优惠券]", TestApp.texts(codeScreen));
		// The my-coupons link opens a list that includes this coupon.
		assertTrue(TestApp.texts(Shops.open(UiDriver.find(codeScreen.getWindow().getDecorView(), "我的优惠券"))).contains("[T" + id + "]"));

		// Calling asks for confirmation, then dials the shop's number and marks the coupon as
		// verified on the server.
		UiDriver.tap(detail, "拨打");
		Shops.dialogTap("拨打");
		Intent dial = UiDriver.started();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0571-88880002", dial.getDataString());
		assertEquals("已通知商家验证优惠券", ShadowToast.getTextOfLatestToast());
		assertTrue(Shops.server("coupons/" + id).contains("\"verified\":\"1\""));
	}

	/** A coupon with none left cannot be taken. */
	@Test
	public void noneLeftCannotBeTaken() {
		String id = coupon("0", "5");
		CouponCustomerDetailCheckActivity.start(TestApp.startHome(), id, false);
		Activity detail = TestApp.follow(3000);
		// With none left, the button reads 已领完 and is disabled.
		assertTrue(TestApp.texts(detail).contains("[剩余0张 / 共5张][已领完]"));
		assertFalse(detail.findViewById(R.id.btn_take).isEnabled());
	}
}

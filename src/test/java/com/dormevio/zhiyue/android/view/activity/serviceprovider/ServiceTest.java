/*
 * Drives the member's favourite services and the provider screens. favourite posts a favourite
 * record with a fresh id, whose row shows P+id and D+id. row climbs from the P+id text to the list
 * row. storageAndFavourites signs in, opens the sixth member-center cell and then its collections
 * screen. The tests check a row's actions by owner and status, cancel and clear favourites and
 * check them against the server's records, and open the product, street and sell-order screens.
 */
package com.dormevio.zhiyue.android.view.activity.serviceprovider;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.dormevio.zhiyue.android.AppTestRunner;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestApp;
import com.dormevio.zhiyue.android.UiDriver;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProviderMeta;
import com.dormevio.zhiyue.android.view.activity.order.OrderListActivity;
import com.dormevio.zhiyue.android.view.activity.order.Shops;
import com.dormevio.zhiyue.android.view.activity.order.street.StreetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

@RunWith(AppTestRunner.class)
public class ServiceTest {
	/** A favourite service of the member, the provider and status; its row shows P+id and D+id. */
	static String favourite(String userId, String providerId, String status) {
		String id = "f" + System.nanoTime();
		Shops.post("favorites", "id", id, "userId", userId, "product_id", id, "provider_id", providerId, "provider_name", "P" + id,
				"title", "T" + id, "description", "D" + id, "price", "5", "status", status);
		return id;
	}

	/** The list row of favourite id. */
	static View row(Activity favs, String id) {
		// Shops.row already returns the parent of the P+id text; one more getParent reaches the
		// whole row, which also holds D+id and the buttons.
		return (View) Shops.row(favs, "P" + id).getParent();
	}

	/** 我的服务 on the member center, then 我的收藏. */
	static Activity[] storageAndFavourites() {
		Activity center = Shops.member();
		Activity storage = Shops.open(((GridView) center.findViewById(R.id.vip_me_grid)).getChildAt(5));
		// The tests index this array: [0] storage, [1] favourites, [2] member center.
		return new Activity[]{storage, Shops.open(storage.findViewById(R.id.btn_collections)), center};
	}

	/** Favourites show and are cancelled; the providers' products and details, the street and sell orders show. */
	@Test
	public void favouritesProductsAndDetails() {
		String id = favourite("1", "5002", "1");
		Activity[] screens = storageAndFavourites();
		Activity favs = screens[1];
		// Provider 5002 is not the member's own (5001 is, in the second test), and status 1 keeps
		// the favourite live, so all three actions show.
		assertEquals("[P" + id + "][D" + id + "][￥5][取消收藏][下单][分享]", Shops.texts(row(favs, id)));
		assertTrue(TestApp.texts(favs).contains("[老街面馆][汤头熬足八小时。][￥18][取消收藏][下单][分享]"));

		UiDriver.tap(favs, "P" + id);
		Intent detail = UiDriver.started();
		assertEquals(ServiceDetailInfoActivity.class.getName(), detail.getComponent().getClassName());
		// The detail screen receives the provider as a serialized ProviderMeta extra, named as the
		// seeded provider 老街面馆 rather than the record's P+id.
		assertEquals("老街面馆", ((ProviderMeta) detail.getSerializableExtra("provider")).getName());

		UiDriver.tap(row(favs, id), "取消收藏");
		Shops.dialogTap("确定");
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		assertFalse(TestApp.texts(favs).contains("P" + id));
		// Code 404 in the envelope shows the record is gone from the server, not only hidden from
		// the list.
		assertTrue(Shops.server("favorites/" + id).contains("\"code\":404"));

		Activity all = Shops.open(screens[0].findViewById(R.id.btn_service_splash));
		// Product rows join the product and provider names with two spaces.
		assertTrue(TestApp.texts(all).contains("[有机鲜牛奶  悦家便利店][招牌牛肉面  老街面馆]"));
		UiDriver.tap(all, "招牌牛肉面  老街面馆");
		Activity info = TestApp.launch(UiDriver.started());
		assertTrue(TestApp.texts(info).contains("[招牌牛肉面][￥18.0][老街面馆][汤头熬足八小时。][私信][分享][下单]"));
		UiDriver.tap(info, "下单");
		assertTrue(TestApp.texts(TestApp.launch(UiDriver.started())).contains("[确认订单][招牌牛肉面][￥18.0][老街面馆]"));

		// the street's columns and products (StreetManager), the member's sell orders (UserOrderManager)
		StreetActivity.start(screens[2], "1010", "商城", true);
		assertTrue(TestApp.texts(TestApp.launch(UiDriver.started())).contains("[商城][生鲜美食][有机鲜牛奶][招牌牛肉面]"));
		OrderListActivity.start(screens[2]);
		assertTrue(TestApp.texts(TestApp.launch(UiDriver.started())).endsWith("[我的卖货单][新建卖货单][有机鲜牛奶]"));
	}

	/** Expired favourites and the member's own services offer no order; clearing removes only the member's expired ones. */
	@Test
	public void expiredAndOwnFavourites() {
		String kept = favourite("1", "5002", "1"), own = favourite("1", "5001", "1"), expired = favourite("1", "5002", "0");
		// Member 2's expired favourite must never be listed and must survive the clearing.
		String other = favourite("2", "5002", "0"); // another member's
		Activity favs = storageAndFavourites()[1];
		assertFalse(TestApp.texts(favs).contains("P" + other));
		assertEquals("[P" + own + "][D" + own + "][￥5][取消收藏][分享]", Shops.texts(row(favs, own)));
		assertEquals("[P" + expired + "][已失效][D" + expired + "][￥5]", Shops.texts(row(favs, expired)));

		((ServiceCollectionsActivity) favs).clearExpired();
		// The pump lets the clearing run to its end before the server is checked.
		TestApp.pump(1500);
		assertTrue(Shops.server("favorites/" + expired).contains("\"code\":404"));
		// Code 0 means the record still exists: both the live favourite and the other member's
		// expired one are kept.
		assertTrue(Shops.server("favorites/" + kept).contains("\"code\":0"));
		assertTrue(Shops.server("favorites/" + other).contains("\"code\":0"));
		assertFalse(TestApp.texts(favs).contains("P" + expired));
	}
}

/*
 * Checks the shop category and map screens. markers turns each map marker into latitude,longitude
 * plus its title when it has one, so that marker sets compare as strings. The first test goes from
 * the 商家 footer tab through a category to a shop list. It then opens a coupon's shop on the map,
 * feeds a location, and checks the member's marker and the route, first in the browser and then in
 * an installed map app. Last, it shows a shop among its category's items. The second test shows
 * the notice given when there is no position.
 */
package com.dormevio.zhiyue.android.view.activity.sp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.dormevio.zhiyue.android.AppTestRunner;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.TestApp;
import com.dormevio.zhiyue.android.UiDriver;
import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.model.meta.sp.SpItem;
import com.dormevio.zhiyue.android.view.activity.InternalBrowser;
import com.dormevio.zhiyue.android.view.activity.coupon.CouponCustomerDetailCheckActivity;
import com.dormevio.zhiyue.android.view.activity.main.MainFrameActivity;
import com.dormevio.zhiyue.android.view.activity.order.Shops;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(AppTestRunner.class)
public class ShopMapTest {
	/** Markers on the map: position, then the title for the other items' markers. */
	static List<String> markers(Activity map) {
		List<String> out = new ArrayList<String>();
		for (Marker m : ((MapView) map.findViewById(R.id.map)).getMap().getMapScreenMarkers())
			out.add(m.getPosition().latitude + "," + m.getPosition().longitude + (m.getTitle() != null ? " " + m.getTitle() : ""));
		return out;
	}

	/** The categories open their lists; a shop on the map with the member's position, the route in the browser. */
	@Test
	public void categoriesAndShopMap() throws Exception {
		Activity home = TestApp.startHome();
		UiDriver.tap(home.findViewById(R.id.nav_fix_footer), "商家");
		Activity cats = TestApp.launch(UiDriver.started());
		assertTrue(TestApp.texts(cats).contains("[美食][面馆][小吃][便利店][超市]"));
		UiDriver.tap(cats, "面馆");
		Intent list = UiDriver.started();
		assertEquals(MainFrameActivity.class.getName(), list.getComponent().getClassName());
		// The category reaches the list as JSON in MAIN_META; the regex checks only its clipId and
		// title.
		assertTrue(list.getStringExtra("MAIN_META").matches(".*\"clipId\":\"c1\",\"title\":\"面馆\".*"));
		Activity shops = TestApp.launch(list);
		assertTrue(TestApp.texts(shops).contains("[老街面馆][老街3号][没有更多了]"));
		UiDriver.tap(shops, "老街面馆");
		assertEquals(SpMapDetailActivity.class.getName(), UiDriver.started().getComponent().getClassName());

		// the shop of a coupon: its marker, then the member's position once located
		CouponCustomerDetailCheckActivity.start(home, "c101", false);
		Activity map = Shops.open(UiDriver.find(TestApp.follow(3000).getWindow().getDecorView(), "老街面馆"));
		assertTrue(TestApp.texts(map).contains("[老街面馆][老街3号][0571-88880002][已有0人拨打][拨打][到这里去]"));
		// Before any location arrives, the only marker is the shop's.
		assertEquals(Arrays.asList("30.279,120.162"), markers(map));
		AMapLocation fix = new AMapLocation("lbs");
		fix.setLatitude(30.27);
		fix.setLongitude(120.15);
		LocationManagerProxy.setLocation(fix);
		TestApp.pump(500);
		// The member's marker is added after the shop's, at the location just set.
		assertEquals(Arrays.asList("30.279,120.162", "30.27,120.15"), markers(map));
		UiDriver.tap(map, "到这里去");
		Intent route = UiDriver.started();
		assertEquals(InternalBrowser.class.getName(), route.getComponent().getClassName());
		// The route goes from the member's position to the shop, with the shop's name URL-encoded
		// in the to part.
		assertEquals("http://mo.amap.com/?from=30.27,120.15(我的位置)&to=30.279,120.162(%E8%80%81%E8%A1%97%E9%9D%A2%E9%A6%86)&type=0&opt=1&dev=0", route.getStringExtra("url"));
		// with the map app installed the route opens in it
		PackageInfo amap = new PackageInfo();
		amap.packageName = "com.autonavi.minimap";
		// Registering the package with the shadow package manager makes the screen see the map app
		// as installed.
		Shadows.shadowOf(map.getPackageManager()).installPackage(amap);
		UiDriver.tap(map, "到这里去");
		// The route intent now targets that package instead of InternalBrowser.
		assertEquals("com.autonavi.minimap", UiDriver.started().getPackage());

		// a shop among the other items of its category
		SpItem noodles = ZhiyueApi.getInstance().getSpShopInfo("4002"), store = ZhiyueApi.getInstance().getSpShopInfo("4001");
		SpMapDetailActivity.start(home, "美食", noodles, false, true, Arrays.asList(store, noodles), true);
		Activity both = TestApp.launch(UiDriver.started());
		// noodles is the shown shop and the list holds both; only the other item's marker carries
		// a title, while the shown shop and the member's position have none.
		assertTrue(markers(both).containsAll(Arrays.asList("30.2741,120.1551 悦家便利店", "30.279,120.162", "30.27,120.15")));
		// Clears the location so later tests start without a position.
		LocationManagerProxy.setLocation(null);
	}

	/** Without a position fix the route is not planned: a notice shows instead. */
	@Test
	public void routeWithoutPositionWarns() throws Exception {
		Activity home = TestApp.startHome();
		// No location is set in this test, so 到这里去 has no starting point.
		SpMapDetailActivity.start(home, "美食", ZhiyueApi.getInstance().getSpShopInfo("4002"), false, false, null, false);
		Activity map = TestApp.launch(UiDriver.started());
		UiDriver.tap(map, "到这里去");
		assertNull(UiDriver.started());
		assertEquals(map.getString(R.string.sp_map_path_my_position_lost), ShadowToast.getTextOfLatestToast());
	}
}

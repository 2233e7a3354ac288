/*
 * Loads coupon-eligible order items and the current member's coupons through CacheApi.load, and
 * lets callers store a coupon list under the name getStoredCoupons reads. Coupon copies are keyed
 * by member id and limit, so each limit keeps its own copy.
 */
package com.dormevio.zhiyue.android.api.cache;

import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.CacheSource;
import com.dormevio.zhiyue.android.api.client.exception.ApiException;
import com.dormevio.zhiyue.android.api.client.exception.NetworkUnusableException;
import com.dormevio.zhiyue.android.model.meta.coupon.CouponItemMetas;
import com.dormevio.zhiyue.android.model.meta.order.OrderItemMetas;
import com.dormevio.zhiyue.android.system.SystemManagers;

import org.apache.http.HttpException;

import java.io.IOException;

/**
 * 我的优惠券与可用券的商品
 */
public class CouponApi extends CacheApi {
	public CouponApi(SystemManagers systemManagers) {
		super(systemManagers);
	}

	public OrderItemMetas getCouponOrderItems(CacheSource cache, String types)
			throws HttpException, ApiException, IOException, NetworkUnusableException {
		// types goes into both the query and the copy name, so each type string has its own copy.
		return load(cache, "couponOrderItems_" + types, OrderItemMetas.class,
				() -> remote().get(OrderItemMetas.class, "orderItems", "type", types));
	}

	public CouponItemMetas getStoredCoupons(CacheSource cache, int limit, String rank)
			throws HttpException, ApiException, IOException, NetworkUnusableException {
		return load(cache, "coupons_" + remote().getUserId() + "_" + limit, CouponItemMetas.class,
				() -> remote().get(CouponItemMetas.class, "coupons", "userId", remote().getUserId(), "count", limit));
	}

	public void storeCoupons(int limit, CouponItemMetas coupons)
			throws HttpException, ApiException, IOException, NetworkUnusableException {
		// Example: member "u1" and limit 20 write "coupons_u1_20", the copy that
		// getStoredCoupons(cache, 20, ...) reads.
		store("coupons_" + remote().getUserId() + "_" + limit, coupons);
	}
}

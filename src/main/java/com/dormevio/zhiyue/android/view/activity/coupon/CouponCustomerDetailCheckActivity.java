/*
 * Shows one coupon, named by the couponId extra, with its count, take button and shop. onInit sets
 * up the views and starts Monitor, whose run calls load at once and then again every 30 s through
 * the handler; onDestroy stops it. Each load fetches the coupon and then its shop in one
 * background task. bind then writes both into the views, so every refresh re-applies the button
 * state and listeners.
 */
package com.dormevio.zhiyue.android.view.activity.coupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.model.meta.coupon.CouponItemMeta;
import com.dormevio.zhiyue.android.model.meta.sp.SpItem;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.async.CouponTakeTask;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * A coupon as a customer sees it: its title, how many are left, the shop with its call button, and
 * the take button (signed-in members only).
 */
public class CouponCustomerDetailCheckActivity extends FrameActivity {

	/** The taken coupon, once taken here. */
	CouponItemMeta couponItemMeta;
	/** The coupon shown. */
	CouponItemMeta itemInfo;
	CouponView couponView;
	Monitor monitor;
	/**
	 * Carries Monitor's reposts; onDestroy removes them so that no load starts after the screen is
	 * gone.
	 */
	final Handler handler = new Handler();

	public static void start(Activity activity, String couponId, boolean canJump) {
		Intent intent = new Intent(activity, CouponCustomerDetailCheckActivity.class);
		intent.putExtra("couponId", couponId);
		// RefreshListener reads this extra back by the same key, so the spelling must match.
		intent.putExtra("Canjump", canJump);
		activity.startActivity(intent);
	}

	@Override
	protected void onInit(Bundle savedInstanceState) {
		setContentView(R.layout.coupon_detail);
		initHeader();
		((TextView) findViewById(R.id.header_title)).setText(R.string.coupon_detail_title);
		// Created after setContentView, because CouponView looks up its views when it is
		// constructed.
		couponView = new CouponView();
		monitor = new Monitor();
		monitor.run();
	}

	@Override
	protected void onDestroy() {
		monitor.destory();
		super.onDestroy();
	}

	/** Loads the coupon and its shop. */
	void load() {
		final String couponId = getIntent().getStringExtra("couponId");
		new ActionTask<Object[]>() {
			@Override
			protected Object[] doAction() throws Exception {
				// The shop is fetched only when the coupon came back with a product id. Otherwise
				// the second slot stays null and bind skips the shop views.
				CouponItemMeta coupon = ZhiyueApi.getInstance().previewCoupon(couponId);
				SpItem shop = coupon != null && coupon.getProductId() != null
						? ZhiyueApi.getInstance().getSpShopInfo(coupon.getProductId()) : null;
				return new Object[]{coupon, shop};
			}
		}.setCallback(new ActionTask.ActionCallback<Object[]>() {
			@Override
			public void onBegin() {
			}

			@Override
			public void handle(Exception e, Object[] result, int what) {
				// With no coupon in the first slot nothing is bound, and the previous content
				// stays on screen.
				if (e != null || result == null || result[0] == null) {
					showToastRes(R.string.load_fail);
				} else {
					bind((CouponItemMeta) result[0], (SpItem) result[1]);
				}
			}
		}).execute();
	}

	void bind(CouponItemMeta coupon, SpItem shop) {
		itemInfo = coupon;
		((TextView) findViewById(R.id.text_title)).setText(coupon.getTitle());
		// The state is taken if couponItemMeta is set, else normal while left > 0, else empty.
		// Example: total 50, left 0 and not taken gives empty, so the button is disabled.
		couponView.setCouponState(coupon.getTotal(), coupon.getLeft(), couponItemMeta != null
				? LinkClickListener.Status.TAKED : coupon.getLeft() > 0 ? LinkClickListener.Status.NORMAL
				: LinkClickListener.Status.EMPTY, true);
		// The take listener is attached only while no coupon has been taken here.
		if (couponItemMeta == null)
			findViewById(R.id.btn_take).setOnClickListener(new LoginCheckClickListener(this, coupon.getId(), coupon.getId()));
		if (shop != null) {
			((TextView) findViewById(R.id.text_name)).setText(shop.getName());
			findViewById(R.id.text_name).setOnClickListener(new LinkClickListener(this, shop));
			((TextView) findViewById(R.id.text_phone)).setText(shop.getTel());
			// The call button is hidden when the shop has no phone number, but its listener is set
			// either way.
			findViewById(R.id.btn_call).setVisibility(StringUtils.isNotBlank(shop.getTel()) ? View.VISIBLE : View.GONE);
			findViewById(R.id.btn_call).setOnClickListener(new CallClickListener(this, shop.getTel(), coupon.getId()));
		}
	}

	void takeCoupon(String itemId, String itemCode) {
		// The take result goes to CouponTakeCallback, together with the take button.
		new CouponTakeTask(app.getModel(), itemId, new CouponTakeCallback(this, findViewById(R.id.btn_take))).execute();
	}

	void showToastRes(int resId) {
		showToast(resId);
	}

	/** The count and the take button, which shows the state of the coupon. */
	class CouponView {
		final TextView leftText = (TextView) findViewById(R.id.text_left);
		final TextView takeButton = (TextView) findViewById(R.id.btn_take);

		void setCouponState(int total, int left, LinkClickListener.Status status, boolean enabled) {
			leftText.setText(getString(R.string.coupon_left, left, total));
			takeButton.setText(status == LinkClickListener.Status.TAKED ? R.string.coupon_taked
					: status == LinkClickListener.Status.EMPTY ? R.string.coupon_empty : R.string.coupon_take);
			// The button is enabled only when the caller allows it and the coupon is not empty.
			takeButton.setEnabled(enabled && status != LinkClickListener.Status.EMPTY);
		}

		void setRefreshListener(View.OnClickListener listener) {
			takeButton.setOnClickListener(listener);
		}
	}

	/** Reloads the coupon every 30 s while the screen is open, so the count stays current. */
	class Monitor implements Runnable {
		@Override
		public void run() {
			load();
			// Reposting itself means one run call keeps the 30 s cycle going until destory removes
			// it.
			handler.postDelayed(this, 30000);
		}

		void destory() {
			handler.removeCallbacks(this);
		}
	}
}

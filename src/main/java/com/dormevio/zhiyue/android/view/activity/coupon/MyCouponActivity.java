/*
 * Lists the signed-in member's coupons by title and opens the detail of the one tapped. The fetch
 * runs in the background. Its callback appends each coupon to coupons and its title to the adapter
 * in the same order, so a row position indexes the matching coupon.
 */
package com.dormevio.zhiyue.android.view.activity.coupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.model.meta.coupon.CouponItemMeta;
import com.dormevio.zhiyue.android.model.meta.coupon.CouponItemMetas;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.task.ActionTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券: the member's coupons; one opens its detail.
 */
public class MyCouponActivity extends FrameActivity {

	/**
	 * Kept in step with the adapter: index i holds the coupon whose title is row i.
	 */
	final List<CouponItemMeta> coupons = new ArrayList<CouponItemMeta>();

	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity, MyCouponActivity.class));
	}

	@Override
	protected void onInit(Bundle savedInstanceState) {
		setContentView(R.layout.coupon_list);
		initHeader();
		((TextView) findViewById(R.id.header_title)).setText(R.string.coupon_my_title);
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				new ArrayList<String>());
		ListView list = (ListView) findViewById(R.id.coupon_list);
		list.setEmptyView(findViewById(R.id.coupon_empty));
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Opened with canJump false, so the code screen reached from the detail hides its
				// button back to this list.
				CouponCustomerDetailCheckActivity.start(getActivity(), coupons.get(position).getId(), false);
			}
		});
		new ActionTask<CouponItemMetas>() {
			@Override
			protected CouponItemMetas doAction() throws Exception {
				return ZhiyueApi.getInstance().getUserCoupons(app.getModel().getUserId(), 20);
			}
		}.setCallback(new ActionTask.ActionCallback<CouponItemMetas>() {
			@Override
			public void onBegin() {
			}

			@Override
			public void handle(Exception e, CouponItemMetas result, int what) {
				// On failure a toast shows and both lists stay empty, so the empty view remains.
				if (e != null || result == null || result.getItems() == null) {
					showToast(R.string.load_fail);
					return;
				}
				for (CouponItemMeta coupon : result.getItems()) {
					coupons.add(coupon);
					adapter.add(coupon.getTitle());
				}
			}
		}).execute();
	}
}

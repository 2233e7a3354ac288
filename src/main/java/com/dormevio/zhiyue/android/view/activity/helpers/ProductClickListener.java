/*
 * Opens a product's detail screen when tapped. It keeps the row's holder, product item, model and
 * activity, and onClick passes the activity and the item's id to
 * OrderProductDetailInfoActivity.open.
 */
package com.dormevio.zhiyue.android.view.activity.helpers;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.order.OrderProductMeta;
import com.dormevio.zhiyue.android.view.activity.order.OrderProductDetailInfoActivity;

/**
 * The product shown in a creator header opens its detail page.
 */
class ProductClickListener implements View.OnClickListener {
	final CreatorCardHolder holder;
	final OrderProductMeta item;
	final ZhiyueModel model;
	final Activity activity;

	ProductClickListener(CreatorCardHolder holder, OrderProductMeta item, ZhiyueModel model, Activity activity) {
		this.holder = holder;
		this.item = item;
		this.model = model;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The detail screen is picked by item id alone, so each listener must be built with the
		// item of the row it is attached to; the two false flags are passed as they stand.
		OrderProductDetailInfoActivity.open(activity, item.getItemId(), false, false);
	}
}

/*
 * Shows one product's details. The product id from the launching Intent is fetched from the API in
 * a background ActionTask, and the header spinner shows while it loads. The result is handed to a
 * ProductDetailView that fills the product_detail layout.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.model.meta.order.OrderProductMeta;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * Detail of a product of a shop column or a push.
 */
public class OrderProductDetailInfoActivity extends FrameActivity {

	public static void open(Activity activity, String productId, boolean productGroup, boolean fromPush) {
		Intent intent = new Intent(activity, OrderProductDetailInfoActivity.class);
		intent.putExtra("productId", productId);
		activity.startActivity(intent);
	}

	@Override
	protected void onInit(Bundle savedInstanceState) {
		setContentView(R.layout.order_product_detail);
		initHeader();
		((TextView) findViewById(R.id.header_title)).setText(R.string.order_product_detail_title);
		// The view is built before the load starts and is captured by the callback, which binds
		// the product into it once it arrives.
		final ProductDetailView detailView = new ProductDetailView(this, findViewById(R.id.product_detail));
		final String productId = getIntent().getStringExtra("productId");
		new ActionTask<OrderProductMeta>() {
			@Override
			protected OrderProductMeta doAction() throws Exception {
				return ZhiyueApi.getInstance().productInfo(productId);
			}
		}.setCallback(new ActionTask.ActionCallback<OrderProductMeta>() {
			@Override
			public void onBegin() {
				findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
			}

			@Override
			public void handle(Exception e, OrderProductMeta product, int what) {
				findViewById(R.id.header_progress).setVisibility(View.GONE);
				// A thrown error and a null product both count as failure: a toast shows and the
				// detail view stays unbound.
				if (e != null || product == null)
					showToast(R.string.load_fail);
				else
					detailView.bind(product);
			}
		}).execute();
	}
}

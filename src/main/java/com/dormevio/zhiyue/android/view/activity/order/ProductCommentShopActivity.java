/*
 * Lists every review of one product. Rows are inflated once by the item creator, each carrying a
 * ProductCommentViewHolder in its tag, and bindItem reuses that holder to fill the row. The
 * reviews come from one background getReviews call for the product id in the Intent.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.model.meta.order.ProductReviewMeta;
import com.dormevio.zhiyue.android.model.meta.order.ProductReviewMetas;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.commen.ItemAdapter;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * The reviews of one product, as the shop and other customers see them.
 */
public class ProductCommentShopActivity extends FrameActivity {

	ItemAdapter<ProductReviewMeta> adapter;

	public static void start(Activity activity, String productId) {
		activity.startActivity(new Intent(activity, ProductCommentShopActivity.class).putExtra("productId", productId));
	}

	@Override
	protected void onInit(Bundle savedInstanceState) {
		setContentView(R.layout.product_comment_shop);
		initHeader();
		((TextView) findViewById(R.id.header_title)).setText(R.string.product_comment_list_title);
		adapter = new ItemAdapter<ProductReviewMeta>() {
			// Relies on createItem having stored the holder in the row's tag; the cast fails for a
			// row that lacks it.
			@Override
			public void bindItem(View convertView, ProductReviewMeta data) {
				((ProductCommentViewHolder) convertView.getTag()).bind(data, app.getCurrentApp().getImageCache(),
						getActivity());
			}
		};
		adapter.setItemCreator(new ItemAdapter.ItemCreator() {
			@Override
			public View createItem(ViewGroup parent) {
				View row = getLayoutInflater().inflate(R.layout.product_comment_item, parent, false);
				// The holder is built once per inflated row and reused on every later bind of that
				// row.
				row.setTag(new ProductCommentViewHolder(row, getActivity()));
				return row;
			}
		});
		ListView list = (ListView) findViewById(R.id.comment_list);
		// The empty view shows while the adapter has no items, which covers the time before the
		// load ends and a failed load.
		list.setEmptyView(findViewById(R.id.comment_empty));
		list.setAdapter(adapter);
		final String productId = getIntent().getStringExtra("productId");
		new ActionTask<ProductReviewMetas>() {
			@Override
			protected ProductReviewMetas doAction() throws Exception {
				return ZhiyueApi.getInstance().getReviews(productId, null, false);
			}
		}.setCallback(new ActionTask.ActionCallback<ProductReviewMetas>() {
			@Override
			public void onBegin() {
			}

			@Override
			public void handle(Exception e, ProductReviewMetas result, int what) {
				// On failure a toast shows and the list keeps its empty view.
				if (e != null || result == null)
					showToast(R.string.load_fail);
				else
					adapter.setItems(result.getItems());
			}
		}).execute();
	}
}

/*
 * Lets the member rate and review a product from an order. On start it loads the product's reviews
 * and looks for one by the current member. showReview then shows either the form (rating bar,
 * text, picked images) or that review, bound through ProductCommentViewHolder. Sending and
 * deleting go through separate listeners, whose results come back through ContactEditClickListener
 * and DeleteReviewCallback; both set RESULT_OK on success. reviewMeta is the shared state that
 * decides which layout is visible.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.ZhiyueApi;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.meta.draft.ImageDraftImpl;
import com.dormevio.zhiyue.android.model.meta.order.ProductReviewMeta;
import com.dormevio.zhiyue.android.model.meta.order.ProductReviewMetas;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.FrameActivity;
import com.dormevio.zhiyue.android.view.activity.ImageSelectHelper;
import com.dormevio.zhiyue.android.view.task.ActionTask;

import java.util.List;

/**
 * The customer's review of an ordered product: the form (rating, text, pictures) until the review
 * is sent, then the review itself with its delete button.
 */
public class ProductCommentCustomerActivity extends FrameActivity {

	/**
	 * Request code handed to the image picker when images are selected; the picked images come
	 * back through onActivityResult.
	 */
	static final int REQUEST_IMAGES = 1;

	/** The ordered product the review is about. */
	static class OrderProductCountMeta {
		final String id;

		OrderProductCountMeta(String id) {
			this.id = id;
		}

		String getId() {
			return id;
		}
	}

	RatingBar ratingBar;
	EditText commentEdit;
	ImageSelectHelper imagePicker;
	List<ImageDraftImpl> imageInfos;
	/**
	 * Holds the product id from the Intent; loadReview reads the id from it for the reviews
	 * request.
	 */
	OrderProductCountMeta orderProductCountMeta;
	String orderId;
	/**
	 * The current member's review, or null while none is known; showReview shows the form when it
	 * is null and the review otherwise.
	 */
	ProductReviewMeta reviewMeta;

	public static void start(Activity activity, String productId, String orderId) {
		Intent intent = new Intent(activity, ProductCommentCustomerActivity.class);
		intent.putExtra("productId", productId);
		intent.putExtra("orderId", orderId);
		activity.startActivity(intent);
	}

	@Override
	protected void onInit(Bundle savedInstanceState) {
		setContentView(R.layout.product_comment_customer);
		initHeader();
		((TextView) findViewById(R.id.header_title)).setText(R.string.product_comment_title);
		orderProductCountMeta = new OrderProductCountMeta(getIntent().getStringExtra("productId"));
		orderId = getIntent().getStringExtra("orderId");
		ratingBar = (RatingBar) findViewById(R.id.product_comment_rating);
		commentEdit = (EditText) findViewById(R.id.product_comment_edit);
		final Button add = (Button) findViewById(R.id.btn_add_image);
		imagePicker = new ImageSelectHelper(this, (LinearLayout) findViewById(R.id.post_img_holder),
				new ImageSelectHelper.CountListener() {
					@Override
					public void onCountChanged(int oldCount, int newCount) {
						// Keeps the add button's label in step with the picked count: for example,
						// newCount 3 gives the label text followed by "(3)".
						add.setText(getString(R.string.product_comment_add_image) + "(" + newCount + ")");
					}
				});
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				imagePicker.selectImages(REQUEST_IMAGES);
			}
		});
		findViewById(R.id.btn_submit).setOnClickListener(new ProductCommentSubmitListener(this));
		Button delete = (Button) findViewById(R.id.btn_delete);
		delete.setOnClickListener(new ProductCommentDeleteListener(this, delete));
		// Runs last, after every view and listener is set up, because showReview and the callbacks
		// use them.
		loadReview();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result, whatever its request code, is passed on to the picker.
		imagePicker.onActivityResult(requestCode, resultCode, data);
	}

	/** Finds this member's review of the product; without one the form shows. */
	void loadReview() {
		new ActionTask<ProductReviewMetas>() {
			@Override
			protected ProductReviewMetas doAction() throws Exception {
				return ZhiyueApi.getInstance().getReviews(orderProductCountMeta.getId(), null, false);
			}
		}.setCallback(new ActionTask.ActionCallback<ProductReviewMetas>() {
			@Override
			public void onBegin() {
			}

			@Override
			public void handle(Exception e, ProductReviewMetas result, int what) {
				// Cleared first, so a reload that finds no review by this member falls back to the
				// form.
				reviewMeta = null;
				if (e != null || result == null) {
					// On a failed load both layouts are hidden, and the message appends the
					// exception text when there is one.
					findViewById(R.id.lay_form).setVisibility(View.GONE);
					findViewById(R.id.lay_review).setVisibility(View.GONE);
					showMessage(getString(R.string.action_fail) + (e != null ? e.getMessage() : ""));
					return;
				}
				if (result != null && result.getItems() != null) {
					// Every item is checked, so when several reviews carry the member's user id,
					// the last one in the list wins.
					for (ProductReviewMeta meta : result.getItems())
						if (StringUtils.equals(meta.getUserId(), app.getModel().getUserId()))
							reviewMeta = meta;
				}
				showReview();
			}
		}).execute();
	}

	void showReview() {
		// Exactly one of the two layouts is visible, chosen by whether reviewMeta is null.
		findViewById(R.id.lay_form).setVisibility(reviewMeta == null ? View.VISIBLE : View.GONE);
		findViewById(R.id.lay_review).setVisibility(reviewMeta == null ? View.GONE : View.VISIBLE);
		if (reviewMeta != null)
			new ProductCommentViewHolder(findViewById(R.id.lay_review), this).bind(reviewMeta,
					app.getCurrentApp().getImageCache(), this);
	}

	/** Result of sending the review. */
	class ContactEditClickListener implements ActionTask.ActionCallback<ActionMessage> {
		@Override
		public void onBegin() {
			findViewById(R.id.header_progress).setVisibility(View.VISIBLE);
		}

		@Override
		public void handle(Exception e, ActionMessage result, int what) {
			findViewById(R.id.header_progress).setVisibility(View.GONE);
			// The rating bar and text box are made editable again whatever the outcome.
			ratingBar.setIsIndicator(false);
			commentEdit.setEnabled(true);
			// Success needs no exception, a non-null result and code 0; anything else is a
			// failure.
			if (e == null && result != null && result.getCode() == 0) {
				showToast(R.string.product_comment_success);
				// After success the form is emptied and the reviews are reloaded, so the new
				// review replaces the form once the server returns it.
				imagePicker.clearImages(true);
				commentEdit.setText("");
				setResult(RESULT_OK);
				loadReview();
			} else {
				// Both texts are appended when present: for example, no exception and a result
				// with message m gives the action_fail text followed by m.
				showMessage(getString(R.string.action_fail) + (e != null ? e.getMessage() : "")
						+ (result != null ? result.getMessage() : ""));
			}
		}
	}

	/** Result of deleting the review: the form shows again. */
	class DeleteReviewCallback implements ActionTask.ActionCallback<ActionMessage> {
		@Override
		public void onBegin() {
		}

		@Override
		public void handle(Exception e, ActionMessage result, int what) {
			if (e == null && result != null && result.getCode() == 0) {
				showToast(R.string.product_comment_deleted);
				// No reload here: clearing reviewMeta alone makes showReview bring back the form.
				reviewMeta = null;
				setResult(RESULT_OK);
				showReview();
			} else {
				showMessage(getString(R.string.action_fail) + (e != null ? e.getMessage() : ""));
			}
		}
	}
}

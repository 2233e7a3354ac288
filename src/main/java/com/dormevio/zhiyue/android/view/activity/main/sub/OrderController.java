/*
 * Shows a shop's products, with each tap opening a plain product page rather than a group
 * purchase.
 */
package com.dormevio.zhiyue.android.view.activity.main.sub;

import android.view.ViewGroup;

import com.dormevio.zhiyue.android.view.activity.main.CardOpener;
import com.dormevio.zhiyue.android.view.activity.main.ClipListParams;
import com.dormevio.zhiyue.android.view.activity.main.MainCallbacks;
import com.dormevio.zhiyue.android.view.data.ArticleRepository;

/**
 * A shop column: the products it sells, each opening its product page.
 */
public class OrderController extends ProductController {

	public OrderController(ClipListParams params, CardOpener host, ViewGroup container, MainCallbacks callbacks) {
		// There is no sliding menu, and productGroup is false, so taps open plain product pages.
		super(null, params, host, container, callbacks, false);
	}
}

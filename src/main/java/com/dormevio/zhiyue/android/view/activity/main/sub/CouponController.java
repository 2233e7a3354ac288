/*
 * Shows a coupon clip's list with one picture per row, and refreshes it when the screen opened
 * with its request code returns RESULT_OK.
 */
package com.dormevio.zhiyue.android.view.activity.main.sub;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.dormevio.zhiyue.android.view.activity.main.CardOpener;
import com.dormevio.zhiyue.android.view.activity.main.ClipListParams;
import com.dormevio.zhiyue.android.view.activity.main.MainCallbacks;
import com.dormevio.zhiyue.android.view.activity.main.list.ListColumnController;
import com.dormevio.zhiyue.android.view.data.ArticleRepository;
import com.slidingmenu.lib.SlidingMenu;

/**
 * A coupon column: the coupons its clip offers. A coupon taken on the screen opened with
 * requestCode refreshes the list.
 */
public class CouponController extends ListColumnController {

	/**
	 * The single request code whose OK result triggers a refresh.
	 */
	final int requestCode;

	public CouponController(SlidingMenu slidingMenu, ClipListParams params, CardOpener host, ViewGroup container,
			MainCallbacks callbacks, int requestCode) {
		// Uses its own repository, mode 0 (so a local first page is followed by a server refresh)
		// and at most one picture per row.
		super(slidingMenu, new ArticleRepository(host.getZhiyueModel()), params, host, container, callbacks, 0, 1);
		this.requestCode = requestCode;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other codes, and cancelled or other results, leave the list as it is.
		if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK)
			refresh(true);
	}
}

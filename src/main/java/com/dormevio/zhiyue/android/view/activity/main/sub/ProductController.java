/*
 * Shows product articles with one picture per row. A tap on an article opens its product page,
 * with productGroup passed along. Other atoms take the base behaviour.
 */
package com.dormevio.zhiyue.android.view.activity.main.sub;

import android.app.Activity;
import android.view.ViewGroup;

import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.view.activity.main.CardOpener;
import com.dormevio.zhiyue.android.view.activity.main.ClipListParams;
import com.dormevio.zhiyue.android.view.activity.main.MainCallbacks;
import com.dormevio.zhiyue.android.view.activity.main.list.ListColumnController;
import com.dormevio.zhiyue.android.view.activity.order.OrderProductDetailInfoActivity;
import com.dormevio.zhiyue.android.view.data.ArticleRepository;
import com.slidingmenu.lib.SlidingMenu;

/**
 * A product column: a tap opens the product's page; productGroup opens it as a group purchase.
 */
public class ProductController extends ListColumnController {

	/**
	 * Passed to the product page on every article tap.
	 */
	final boolean productGroup;

	public ProductController(SlidingMenu slidingMenu, ClipListParams params, CardOpener host, ViewGroup container,
			MainCallbacks callbacks, boolean productGroup) {
		// Uses its own repository and mode 0, so a local first page is followed by a server
		// refresh; maxImages 1 gives at most one picture per row.
		super(slidingMenu, new ArticleRepository(host.getZhiyueModel()), params, host, container, callbacks, 0, 1);
		this.productGroup = productGroup;
	}

	@Override
	public void onCardSelected(CardMetaAtom atom) {
		// Articles open by their item id; atoms without an article fall back to the base page,
		// which follows a feed item's link.
		if (atom.getArticle() != null)
			OrderProductDetailInfoActivity.open((Activity) host.getContext(), atom.getArticle().getItemId(),
					productGroup, false);
		else
			super.onCardSelected(atom);
	}
}

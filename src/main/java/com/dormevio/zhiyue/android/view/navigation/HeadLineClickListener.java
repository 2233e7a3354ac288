/*
 * Handles the split menu's headline banner: a scroll sets the view's content description to a
 * position counter, and a tap opens the banner's feed item or article.
 */
package com.dormevio.zhiyue.android.view.navigation;

import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.view.commen.FeedNavigator;
import com.dormevio.zhiyue.android.utils.ArticleLauncher;
import com.dormevio.zhiyue.android.view.widget.HeadLineView;

/**
 * A tapped headline of the split menu opens its feed item, or its article.
 */
class HeadLineClickListener implements HeadLineView.HeadLineListener {

	final SplitMenuWithHeadLineActivity activity;

	HeadLineClickListener(SplitMenuWithHeadLineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollChanged(int currentItem, int itemsSize) {
		// currentItem starts at 0, so the first of 5 items reads "1/5".
		activity.headLineView.getContentView().setContentDescription((currentItem + 1) + "/" + itemsSize);
	}

	@Override
	public void onBannerClick(CardMetaAtom atom, int index) {
		// The feed item wins when an atom carries both; an atom with neither does nothing.
		if (atom.getMixFeedItemBvo() != null)
			FeedNavigator.navigate(activity, atom.getMixFeedItemBvo(), "headline", index);
		else if (atom.getArticle() != null)
			new ArticleLauncher(activity).openArticle(atom.getArticle().getItemId());
	}
}

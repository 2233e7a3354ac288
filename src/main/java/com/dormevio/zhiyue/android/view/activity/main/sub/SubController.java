package com.dormevio.zhiyue.android.view.activity.main.sub;

import android.os.Bundle;

import com.dormevio.zhiyue.android.model.meta.card.CardLink;
import com.dormevio.zhiyue.android.model.meta.sp.SpItemList;

/**
 * The view of the second-hand tab: its offers list, with pull-to-refresh and a load-more
 * footer.
 */
public interface SubController {

	/**
	 * Shows the loaded offers; scrollTop goes back to the first row.
	 */
	void bindLink(CardLink link, boolean scrollTop);

	/**
	 * Shows a shop category's shops (none when null), a row each; scrollTop goes back to the first.
	 */
	void bindShops(SpItemList shops, boolean scrollTop);

	/**
	 * Drops the offers; destroyDraw keeps the list in its container.
	 */
	void clear(boolean destroyDraw);

	void setRefreshing();

	boolean isRefreshing();

	void finishRefresh();

	boolean canLoadMore();

	void setNoMore(boolean noMore);

	void onResume();

	void onPause();

	void onDestroy();

	void onSaveInstanceState(Bundle outState);
}

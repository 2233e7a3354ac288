/*
 * Shows a second-hand tab's list in one of two forms. bindLink stores a CardLink in the holder,
 * and OfferAdapter draws its atoms as second-hand rows. bindShops installs a ShopAdapter over a
 * shop list instead. Both go through show, which attaches the view when detached, sets the footer
 * and picks the scroll position. A pull calls page.refresh(false), and the footer calls
 * page.loadMore(). The position to restore comes from the saved state under a per-section key or
 * from onPause, and show uses it once.
 */
package com.dormevio.zhiyue.android.view.activity.main.sub;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.manager.SpItemsManager;
import com.dormevio.zhiyue.android.model.meta.card.CardLink;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.model.meta.sp.SpItem;
import com.dormevio.zhiyue.android.model.meta.sp.SpItemList;
import com.dormevio.zhiyue.android.utils.LayoutConstants;
import com.dormevio.zhiyue.android.view.activity.main.BaseListPage;
import com.dormevio.zhiyue.android.view.activity.main.CardOpener;
import com.dormevio.zhiyue.android.view.activity.main.ClipListParams;
import com.dormevio.zhiyue.android.view.activity.main.MainCallbacks;
import com.dormevio.zhiyue.android.view.activity.main.card.CardLinkHolder;
import com.dormevio.zhiyue.android.view.activity.sp.SpMapDetailActivity;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * The second-hand tab's offers in a pull-to-refresh list, drawn as the second-hand rows. Pulling
 * refreshes the page, the footer loads its next page, a tap opens the offer. The list position
 * is kept in the saved state under the section's index. A shop category's list shows its shops.
 */
class SubControllerImpl implements SubController {

	final CardOpener host;
	final ClipListParams clipParams;
	final BaseListPage page;
	final MainCallbacks listener;
	final ViewGroup container;
	final int sectionIndex;
	final View view;
	final LoadMoreListView listView;
	final CardLinkHolder holder = new CardLinkHolder(null);
	final BaseAdapter adapter = new OfferAdapter();
	/**
	 * The first visible row to restore; 0 means none, and show resets it after each bind.
	 */
	int savedPosition;

	SubControllerImpl(SlidingMenu drawerLayout, CardOpener host, ClipListParams clipParams, BaseListPage page,
			MainCallbacks listener, ViewGroup container, Bundle savedInstanceState, int sectionIndex) {
		this.host = host;
		this.clipParams = clipParams;
		this.page = page;
		this.listener = listener;
		this.container = container;
		this.sectionIndex = sectionIndex;
		view = host.getInflater().inflate(R.layout.home_column_list, null);
		listView = (LoadMoreListView) view.findViewById(R.id.home_column_list);
		// Sets the text the list shows with its no-data footer.
		listView.setNoDataText(host.getContext().getString(R.string.home_no_offers));
		listView.setAdapter(adapter);
		// A pull goes straight to the page's refresh(false).
		listView.setOnRefreshListener(new PullRefreshListener(page));
		// Restored only for this section's key; a missing key gives 0, so no jump.
		if (savedInstanceState != null)
			savedPosition = savedInstanceState.getInt(stateKey(), 0);
	}

	/**
	 * One key per section lets several tabs share one Bundle. For example, sectionIndex 2 gives
	 * "SECOND_HAND_POSITION_2".
	 */
	final String stateKey() {
		return "SECOND_HAND_POSITION_" + sectionIndex;
	}

	@Override
	public void bindLink(CardLink link, boolean scrollTop) {
		holder.setCardLink(link);
		adapter.notifyDataSetChanged();
		// link must be non-null, since its size and end flag are read here.
		show(link.atomSize(), link.noMore(), scrollTop);
	}

	@Override
	public void bindShops(SpItemList shops, boolean scrollTop) {
		// A null list, or one without items, becomes an empty list, which gives the no-data
		// footer.
		List<SpItem> items = shops != null && shops.getItems() != null ? shops.getItems() : new ArrayList<SpItem>();
		listView.setAdapter(new ShopAdapter(items));
		// There are no more pages when shops is null or its next marker is "-1".
		show(items.size(), shops == null || "-1".equals(shops.getNext()), scrollTop);
	}

	/** Puts the list in its container with count rows, and the footer that says whether more follow. */
	private void show(int count, boolean noMore, boolean scrollTop) {
		// Attaches only when detached, so repeated binds do not rebuild the container.
		if (view.getParent() == null) {
			container.removeAllViews();
			container.addView(view, LayoutConstants.FILL_PARAMS);
		}
		// Footer states: no rows shows no data, the end shows no more, and otherwise a button
		// loads the page's next page.
		if (count == 0) {
			listView.setNoData();
		} else if (noMore) {
			listView.setNoMoreData();
		} else {
			listView.setMore(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					page.loadMore();
				}
			});
		}
		// scrollTop wins. Otherwise the saved row is used only if it is in range, so a saved 12
		// with 10 rows is ignored.
		if (scrollTop)
			listView.setSelection(0);
		else if (savedPosition > 0 && savedPosition < count)
			listView.setSelection(savedPosition);
		// Consumed once, so later pages do not jump back to it.
		savedPosition = 0;
	}

	@Override
	public void clear(boolean destroyDraw) {
		holder.setCardLink(null);
		adapter.notifyDataSetChanged();
		// destroyDraw keeps the list in place showing no data. Otherwise the container is emptied,
		// and the next show attaches the view again.
		if (destroyDraw) {
			listView.setNoData();
		} else {
			container.removeAllViews();
		}
	}

	@Override
	public void setRefreshing() {
		// Both the main screen's indicator and the list's own state are switched on.
		listener.setRefreshing(true);
		listView.setRefreshing();
	}

	@Override
	public boolean isRefreshing() {
		return listView.isRefreshing();
	}

	@Override
	public void finishRefresh() {
		listView.finishRefresh();
	}

	@Override
	public boolean canLoadMore() {
		return listView.canLoadMore();
	}

	@Override
	public void setNoMore(boolean noMore) {
		// false shows the loading footer rather than clearing the footer.
		if (noMore)
			listView.setNoMoreData();
		else
			listView.setLoadingData();
	}

	@Override
	public void onResume() {
		// Redraws the rows, which may have changed while the page was away.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onPause() {
		// Remembered so that the next show returns to the same row.
		savedPosition = listView.getInnerView().getFirstVisiblePosition();
	}

	@Override
	public void onDestroy() {
		// Drops the rows and takes this list out of its container.
		holder.setCardLink(null);
		container.removeView(view);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saves the current first visible row, not the pending savedPosition.
		outState.putInt(stateKey(), listView.getInnerView().getFirstVisiblePosition());
	}

	class OfferAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return holder.getAtomCount();
		}

		@Override
		public Object getItem(int position) {
			return holder.getAtom(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final CardMetaAtom atom = holder.getAtom(position);
			View row = convertView;
			// The holder is created once per inflated row and kept as its tag for reuse.
			if (row == null) {
				row = host.getInflater().inflate(R.layout.secondhand_item_new, null);
				row.setTag(new SecondHandItemHolder(row, host.getContext()));
			}
			// Only atoms with an article are bound.
			if (atom.getArticle() != null)
				((SecondHandItemHolder) row.getTag()).bindAtom(atom);
			// Set on each bind because a reused row now shows a different atom.
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					host.openCard(atom, clipParams);
				}
			});
			return row;
		}
	}

	/** A shop a row, its name and address; a tap shows it on the map among the category's other shops. */
	class ShopAdapter extends ArrayAdapter<SpItem> {
		/**
		 * The whole list is kept so the map can show the tapped shop among its category.
		 */
		final List<SpItem> shops;

		ShopAdapter(List<SpItem> shops) {
			// The built-in two-line row; the base class fills text1, and getView then overwrites
			// it with the shop's name.
			super(host.getContext(), android.R.layout.simple_list_item_2, android.R.id.text1, shops);
			this.shops = shops;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = super.getView(position, convertView, parent);
			final SpItem shop = getItem(position);
			((TextView) row.findViewById(android.R.id.text1)).setText(shop.getName());
			((TextView) row.findViewById(android.R.id.text2)).setText(shop.getAddress());
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A shop counts as liked when its status in the model's status map equals
					// Liked; a shop without an entry is not liked.
					SpMapDetailActivity.start(host.getContext(), clipParams.getTitle(), shop, SpItemsManager.Liked.equals(host.getZhiyueModel()
							.getSpManagers().getItemManagers().getStatusAllMap().get(shop.getId())), clipParams.isLbs(), shops, true);
				}
			});
			return row;
		}
	}
}

/*
 * Shows one column's cards in a pull-to-refresh list and drives their loading. The constructor
 * inflates the list and attaches an adapter that reads its rows from a CardLinkHolder. It also
 * routes a pull to refresh(false). loadData, refresh and loadMore ask ArticleRepository, or
 * CollectApi for the my-like feed, and hand each request a ListCallback. That callback passes the
 * result to showLink, which stores it in the holder, attaches the view and sets the footer.
 * host.navigatePrev is called before each request, and navigateNext is called in each callback
 * outcome.
 */
package com.dormevio.zhiyue.android.view.activity.main.list;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.model.meta.card.CardLink;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.utils.DateUtils;
import com.dormevio.zhiyue.android.utils.LayoutConstants;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.activity.main.BaseListPage;
import com.dormevio.zhiyue.android.view.activity.main.CardOpener;
import com.dormevio.zhiyue.android.view.activity.main.ClipListParams;
import com.dormevio.zhiyue.android.view.activity.main.Feeds;
import com.dormevio.zhiyue.android.view.activity.main.MainCallbacks;
import com.dormevio.zhiyue.android.view.activity.main.card.CardLinkHolder;
import com.dormevio.zhiyue.android.view.commen.LinkNavigator;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.data.ArticleRepository;
import com.dormevio.zhiyue.android.view.task.CardListService;
import com.dormevio.zhiyue.android.view.task.CollectApi;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.slidingmenu.lib.SlidingMenu;

/**
 * A column's cards in a pull-to-refresh list: the first page comes from the kept copy and is then
 * refreshed from the server (mode 2, a cached feed, stays on the copy), the end of the list loads
 * the next page, a tap opens the card. Rows show the title, the summary and up to maxImages
 * pictures.
 */
public class ListColumnController extends BaseListPage {

	final ArticleRepository dataRepo;
	final ClipListParams params;
	protected final CardOpener host;
	final ViewGroup container;
	final MainCallbacks callbacks;
	final int maxImages;
	/**
	 * Read only when a load result arrives, so a setMode call affects later loads but not one
	 * already in flight.
	 */
	int mode;
	/**
	 * The single source of rows: the adapter counts and reads atoms here, and showLink and
	 * resetList replace its link.
	 */
	protected final CardLinkHolder holder = new CardLinkHolder(null);
	protected final LoadMoreListView listView;
	protected final View view;
	protected final BaseAdapter adapter;

	public ListColumnController(SlidingMenu slidingMenu, ArticleRepository dataRepo, ClipListParams params,
			CardOpener host, ViewGroup container, MainCallbacks callbacks, int mode, int maxImages) {
		this.dataRepo = dataRepo;
		this.params = params;
		this.host = host;
		this.container = container;
		this.callbacks = callbacks;
		this.mode = mode;
		this.maxImages = maxImages;
		// Inflated without a parent; showLink later adds it to the container.
		view = host.getInflater().inflate(R.layout.home_column_list, null);
		listView = (LoadMoreListView) view.findViewById(R.id.home_column_list);
		// Called from this constructor, so an override runs before any subclass constructor body
		// has set that subclass's fields.
		adapter = createAdapter();
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull sends the server request directly; refresh(true) would only set the
				// refreshing state again.
				refresh(false);
			}
		});
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public CardLink getCardLink() {
		return holder.getCardLink();
	}

	protected BaseAdapter createAdapter() {
		return new AtomAdapter();
	}

	/**
	 * The row of one atom; convertView is reused when given.
	 */
	protected View getAtomView(CardMetaAtom atom, View convertView) {
		View row = convertView;
		// Only a freshly inflated row is rearranged, so a reused row keeps its picture in the
		// place it already has.
		if (row == null) {
			row = host.getInflater().inflate(R.layout.home_column_item, null);
			// the right-picture list has its picture after the texts
			if (params.getShowType() == CardLink.ShowType.RIGHTPIC_LIST) {
				// Removing and re-adding the picture makes it the row's last child, after the
				// texts.
				View picture = row.findViewById(R.id.home_item_image);
				((ViewGroup) row).removeView(picture);
				((ViewGroup) row).addView(picture);
			}
		}
		Article article = atom.getArticle();
		TextView title = (TextView) row.findViewById(R.id.home_item_title);
		TextView summary = (TextView) row.findViewById(R.id.home_item_summary);
		TextView info = (TextView) row.findViewById(R.id.home_item_info);
		ImageView image = (ImageView) row.findViewById(R.id.home_item_image);
		LinearLayout images = (LinearLayout) row.findViewById(R.id.home_item_images);
		// Emptied on every bind because a reused row may still hold another article's thumbnails.
		images.removeAllViews();
		// A feed item without an article shows only its title, or an empty title when it has no
		// show. Its summary and picture are hidden.
		if (article == null) {
			title.setText(atom.getMixFeedItemBvo() != null && atom.getMixFeedItemBvo().getShow() != null
					? atom.getMixFeedItemBvo().getShow().getTitle() : "");
			summary.setVisibility(View.GONE);
			info.setText("");
			image.setVisibility(View.GONE);
			return row;
		}
		title.setText(article.getTitle());
		String text = article.getContent() != null ? article.getContent().getSummary() : null;
		// A null or blank summary hides the view, so the row gets no empty gap.
		summary.setVisibility(StringUtils.isNotBlank(text) ? View.VISIBLE : View.GONE);
		summary.setText(text);
		// The date and the comment count are joined by two spaces; an article without stats shows
		// a count of 0.
		info.setText(DateUtils.formatDate(article.getArticleTime()) + "  "
				+ host.getContext().getString(R.string.home_comment_count,
						article.getStat() != null ? article.getStat().getCommentCount() : 0));
		int count = article.getContent() != null && article.getContent().getImageInfos() != null
				? article.getContent().getImageInfos().size() : 0;
		// The strip needs at least two pictures and room for more than one. With maxImages 3 and
		// five pictures, only the first three are shown.
		if (count > 1 && maxImages > 1) {
			image.setVisibility(View.GONE);
			// Each square is the screen width divided by maxImages + 1. For example, 1080 px with
			// maxImages 3 gives 270 px squares, which use 810 px.
			int size = host.getDisplayMetrics().widthPixels / (maxImages + 1);
			for (int i = 0; i < count && i < maxImages; i++) {
				ImageView iv = new ImageView(host.getContext());
				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				iv.setPadding(2, 2, 2, 2);
				images.addView(iv, new LinearLayout.LayoutParams(size, size));
				ImageLoader.getInstance().displayInfoSmall(article.getContent().getImageInfos().get(i), iv,
						ImageLoader.getSquareOptions());
			}
		} else if (StringUtils.isNotBlank(article.getImageId())) {
			image.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayUrlSmall(article.getImageId(), image, ImageLoader.getSquareOptions());
		} else {
			image.setVisibility(View.GONE);
		}
		return row;
	}

	/**
	 * Articles open through the card opener, other feed items through their link.
	 */
	@Override
	public void onCardSelected(CardMetaAtom atom) {
		// An atom with neither an article nor a feed item does nothing on a tap.
		if (atom.getArticle() != null) {
			host.openCard(atom, params);
		} else if (atom.getMixFeedItemBvo() != null) {
			LinkNavigator.navigate((Activity) host.getContext(), atom.getMixFeedItemBvo());
		}
	}

	@Override
	public void loadData(boolean isRefresh, boolean fromErrorClip) {
		host.navigatePrev();
		if (params.getFeed() == Feeds.FeedType.MYLIKE_FEED) {
			// bind is true for a first load and false for a refresh, so only a first load re-adds
			// the view and may chain a server refresh.
			new CollectApi(host.getZhiyueModel()).loadMyLikeFeed(new ListCallback(!isRefresh, false));
		} else {
			dataRepo.load(fromErrorClip, params.showTags, params.showType, params.feed, params.clipId, params.getTag(),
					params.getSort(), new ListCallback(!isRefresh, false), params.getUserId(), params);
		}
	}

	@Override
	public void refresh(boolean autoRefresh) {
		// An automatic refresh only puts the list into its refreshing state and returns without
		// making a request here.
		if (autoRefresh) {
			listView.setRefreshing();
			return;
		}
		callbacks.setRefreshing(true);
		host.navigatePrev();
		if (params.getFeed() == Feeds.FeedType.MYLIKE_FEED) {
			new CollectApi(host.getZhiyueModel()).loadMyLikeFeed(new ListCallback(false, false));
		} else {
			// bind is false, so the result is shown in place; showLink re-adds the view only if it
			// was detached.
			dataRepo.refresh(params.showTags, params.showType, params.feed, params.clipId, params.getTag(),
					params.getSort(), new ListCallback(false, false), params.getUserId(), params);
		}
	}

	@Override
	public void loadMore() {
		host.navigatePrev();
		// more = true, so a failed page keeps the rows already shown instead of emptying the list.
		dataRepo.loadMore(params.showTags, params.showType, params.feed, params.clipId, params.getTag(),
				params.getSort(), new ListCallback(false, true), params.getUserId(), params);
	}

	@Override
	public void resetList(boolean destroyDraw) {
		// Stops a running refresh indicator before the rows are dropped.
		if (listView.isRefreshing())
			listView.finishRefresh();
		holder.setCardLink(null);
		adapter.notifyDataSetChanged();
		// Removing the container's views detaches this view, so the next showLink adds it back
		// even without bind.
		if (!destroyDraw)
			container.removeAllViews();
	}

	@Override
	public void refreshAdapter() {
		adapter.notifyDataSetChanged();
	}

	final void showLink(CardLink link, boolean bind) {
		holder.setCardLink(link);
		// Re-adding only when asked or when detached avoids rebuilding the container on each page.
		if (bind || view.getParent() == null) {
			container.removeAllViews();
			container.addView(view, LayoutConstants.FILL_PARAMS);
		}
		adapter.notifyDataSetChanged();
		// The footer has three states. It shows no data for a null or empty link and the end for a
		// link with no more pages. Otherwise it shows a load-more button that calls loadMore.
		if (link == null || link.atomSize() == 0) {
			listView.setNoData();
		} else if (link.noMore()) {
			listView.setNoMoreData();
		} else {
			listView.setMore(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loadMore();
				}
			});
		}
	}

	/**
	 * Result of a load: bind puts the list into the container, more keeps the row position.
	 */
	class ListCallback implements CardListService.ListLoadCallback {
		/**
		 * Only loadData passes true, and only then can a local result chain refresh(true). That
		 * refresh passes false, so the chained server load cannot chain again.
		 */
		final boolean bind;
		final boolean more;

		ListCallback(boolean bind, boolean more) {
			this.bind = bind;
			this.more = more;
		}

		@Override
		public void onLoadStart(CardListService.LoadingEvent evt) {
			listView.setLoadingData();
		}

		@Override
		public void onLoadResult(CardLink link, int errorCode, DataLoadPolicy.ApiResponse response, Exception e) {
			// Pairs the navigatePrev call made before the request.
			host.navigateNext();
			listView.finishRefresh();
			// The error is toasted only when it has a message, and a result, if any, is still
			// shown.
			if (e != null && StringUtils.isNotBlank(e.getMessage()))
				ToastUtils.showError(host.getContext(), e);
			// A failed next page redraws the current link without binding.
			if (link == null && more) {
				showLink(holder.getCardLink(), false);
				return;
			}
			// Any other null result shows an empty link for the clip, which gives the no-data
			// footer.
			showLink(link != null ? link : new CardLink(params.getClipId()), bind);
			// A first page or refresh that returned a link jumps back to the top; a further page
			// keeps the position.
			if (!more && link != null)
				listView.setSelection(0);
			// the kept copy is followed by the server's page unless the feed is a cached one
			if (bind && mode != 2 && response != null && (response.getSource() == DataLoadPolicy.CacheSource.LOCAL
					|| response.getSource() == DataLoadPolicy.CacheSource.LOCAL_FIRST))
				refresh(true);
		}

		@Override
		public void onCancelled() {
			// A cancelled load marks a reload as pending and redraws the rows already held.
			host.navigateNext();
			callbacks.setReloadPending(true);
			listView.finishRefresh();
			showLink(holder.getCardLink(), false);
		}
	}

	class AtomAdapter extends BaseAdapter {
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
			// Row ids are plain positions, since atoms carry no id used here.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final CardMetaAtom atom = holder.getAtom(position);
			View row = getAtomView(atom, convertView);
			// The listener is set on every bind because a reused row now shows a different atom;
			// taps go through onAtomSelected.
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onAtomSelected(atom);
				}
			});
			return row;
		}
	}
}

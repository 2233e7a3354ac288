/*
 * Adapts a list of feed items to a pull-to-refresh list view. Subclasses fetch pages in onRefresh
 * and onLoadMore and hand them back through setItems or appendItems, which also set the footer to
 * no data, more or no more. Each row's layout is chosen per item by FeedItemBinder, and
 * getItemViewType keeps a map from layout id to view type so recycled rows match their layout.
 */
package com.dormevio.zhiyue.android.view.commen;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Feed list on a LoadMoreListView: pulling calls onRefresh, reaching the end calls onLoadMore;
 * their results come back through setItems and appendItems. Feed items are drawn by
 * FeedItemBinder with the layout each item needs.
 */
public abstract class FeedPullList<T> extends BaseAdapter implements PullRefreshListController {

    /**
     * The value getViewTypeCount reports; it must not change once the adapter is set on the list.
     */
    static final int VIEW_TYPES = 16;

    protected final Activity activity;
    protected final LoadMoreListView listView;
    protected final FeedItemBinder binder;
    protected final List<T> items = new ArrayList<T>();
    /**
     * Layout ids in the order first met; an id's index is its view type before it is reduced below
     * VIEW_TYPES.
     */
    private final List<Integer> layouts = new ArrayList<Integer>();
    private View headView;
    private boolean loadMoreEnabled = true;

    public FeedPullList(Activity activity, LoadMoreListView listView, View headView) {
        this.activity = activity;
        this.listView = listView;
        this.binder = new FeedItemBinder(activity);
        // The header is added before setAdapter, which older ListView versions require.
        if (headView != null) {
            addHeaderView(headView);
        }
        listView.setAdapter(this);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                FeedPullList.this.onRefresh();
            }
        });
    }

    /** Loads the first page again. */
    protected abstract void onRefresh();

    /** Loads the page after the items shown. */
    protected abstract void onLoadMore();

    /**
     * A null list with hasMore false clears the feed and shows the no-data state.
     */
    public void setItems(List<T> list, boolean hasMore) {
        items.clear();
        appendItems(list, hasMore);
    }

    public void appendItems(List<T> list, boolean hasMore) {
        if (list != null) {
            items.addAll(list);
        }
        // Called on every result, including a null list.
        listView.onLoadComplete();
        // The footer state depends on the whole list, not the page: an empty page after earlier
        // items still shows more or no more, not no data.
        if (items.isEmpty()) {
            listView.setNoData();
        } else if (hasMore && loadMoreEnabled) {
            listView.setMore(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLoadMore();
                }
            });
        } else {
            listView.setNoMoreData();
        }
        notifyDataSetChanged();
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    @Override
    public boolean isLoading() {
        return listView.isLoading();
    }

    @Override
    public boolean isRefreshing() {
        return listView.isRefreshing();
    }

    @Override
    public void setRefreshing() {
        listView.setRefreshing();
    }

    public View getHeadView() {
        return headView;
    }

    public void addHeaderView(View view) {
        headView = view;
        listView.getRefreshableView().addHeaderView(view);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPES;
    }

    @Override
    public int getItemViewType(int position) {
        // The cast means the items must be MixFeedItemBvo; any other item type fails here and in
        // getView.
        int layout = FeedItemBinder.getLayoutId((MixFeedItemBvo) getItem(position));
        int type = layouts.indexOf(layout);
        if (type < 0) {
            layouts.add(layout);
            type = layouts.size() - 1;
        }
        return type % VIEW_TYPES;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MixFeedItemBvo item = (MixFeedItemBvo) getItem(position);
        View view = convertView;
        // A holder is created only for a new row; a recycled row keeps the holder of the layout
        // its view type stood for.
        if (view == null) {
            int layout = FeedItemBinder.getLayoutId(item);
            view = activity.getLayoutInflater().inflate(layout, parent, false);
            view.setTag(binder.createViewHolder(view, layout));
        }
        binder.bindFeedItem(view, item, new ListAdapterCore.ListItemInfo(position), null);
        return view;
    }
}

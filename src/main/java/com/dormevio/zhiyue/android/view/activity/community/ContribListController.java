/*
 * Runs a pull-to-refresh, load-more list of contributions backed by a ContribAdapter and a
 * ContribLoader. The constructor creates the adapter with no list, attaches the item listeners and
 * shows the empty footer. A refresh turns off the pull listener and loads from the remote source.
 * ContribLoadCallback then stops the indicators and feeds the result into loadContribs, which
 * stores the type, sets the list, restores the pull listener and recomputes the footer. A single
 * pendingItem can be committed to the adapter, have its creator notified, or both, and is cleared
 * afterwards.
 */
package com.dormevio.zhiyue.android.view.activity.community;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.cache.ContribFilter;
import com.dormevio.zhiyue.android.api.cache.DataLoadPolicy.CacheSource;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.model.meta.clip.LastUpdateTime;
import com.dormevio.zhiyue.android.model.meta.contrib.ContribItem;
import com.dormevio.zhiyue.android.model.meta.contrib.ContribList;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.activity.community.CommunityItemView.ContribHost;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.task.ContribLoader;
import com.dormevio.zhiyue.android.view.task.ContribLoader.LoadCallback;
import com.dormevio.zhiyue.android.view.task.ContribLoader.Result;
import com.dormevio.zhiyue.android.view.widget.RefreshView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

import java.util.List;

public class ContribListController {

	public interface ContribLoadedListener {
		void onContribsLoaded(ContribFilter.Type type, ContribList list);
	}

	ContribAdapter adapter;
	ContribLoadedListener loadListener;
	
	/**
	 * The current list type, set only by loadContribs. refresh and updateLastRefreshTime read it,
	 * so loadContribs must have run first. The constructor's type goes to defaultType instead.
	 */
	ContribFilter.Type contribType;
	ContribItem pendingItem;
	/**
	 * When set, activity results are forwarded to ShareHelper together with the three share flags.
	 */
	ShareContent2 shareContent;
	
	final String userId;
	
	final LoadMoreListView listView;
	final ContribLoader adapterLoader;
	final ContribHost host;
	final RefreshView loadingView;
	final ContribFilter.Type defaultType;
	
	final int requestCode;
	final int shareFlagA;
	final int shareFlagB;
	final int shareFlagC;
	
	final int pageSize;
	final int pageIndex;
	
	public ContribListController(String userId, LoadMoreListView listView,
			ContribLoader adapterLoader, ContribHost host, RefreshView loadingView, 
			int requestCode, int shareFlagA, int shareFlagB, int shareFlagC,
			int pageSize, int pageIndex, ContribFilter.Type contribType) {
		this.userId = userId;
		this.listView = listView;
		this.adapterLoader = adapterLoader;
		this.host = host;
		this.loadingView = loadingView;
		this.defaultType = contribType;
		this.requestCode = requestCode;
		this.shareFlagA = shareFlagA;
		this.shareFlagB = shareFlagB;
		this.shareFlagC = shareFlagC;
		
		this.pageSize = pageSize;
		this.pageIndex = pageIndex;
		
		// The adapter starts with no list, so the footer below shows the no-data state.
		adapter = new ContribAdapter(null, host);

		bindAdapterListeners();
		listView.setAdapter(adapter);
		updateFooter(null);
	}
	
	public void setLoadListener(ContribLoadedListener loadListener) {
		this.loadListener = loadListener;
	}

	/**
	 * The three pending-item methods do nothing without an adapter and a pending item, and each
	 * clears the item afterwards. This one commits the item and then notifies its creator; the
	 * next two do only one of those steps.
	 */
	public void commitPendingItem() {
		if (adapter != null && pendingItem != null) {
			adapter.commitItem(pendingItem);
			adapter.notifyCreator(pendingItem.getCreater());
			pendingItem = null;
		}
	}
	
	public void commitPendingItemOnly() {
		if (adapter != null && pendingItem != null) {
			adapter.commitItem(pendingItem);
			pendingItem = null;
		}
	}
	
	public void notifyPendingCreator() {
		if (adapter != null && pendingItem != null) {
			adapter.notifyCreator(pendingItem.getCreater());
			pendingItem = null;
		}
	}
	
	public void clearPendingItem() {
		pendingItem = null;
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The requestCode argument is passed on unchanged, and host.context must be an Activity
		// for the cast to succeed.
		if (shareContent != null)
			ShareHelper.handleActivityResult(requestCode, resultCode, data,
					(Activity) host.context, shareContent, shareFlagA,
					shareFlagB, shareFlagC);
	}
	
	private void bindAdapterListeners() {
		adapter.setItemActionListener(new ItemActionListener(this));
		adapter.setCommentListener(new CommentListener(this));
		adapter.setReplyListener(new ReplyListener(this));
		adapter.setLongClickListener(new ContribLongClickListener(this));
		adapter.setItemClickListener(new ContribItemClickListener(this));
	}

	public void startRefresh() {
		listView.setNoData();
		// The pull listener is removed while loading so a pull cannot start a second load.
		// stopRefresh and loadContribs install it again.
		listView.setOnRefreshListener((PullToRefreshBase.OnRefreshListener<ListView>) null);

		listView.setRefreshing();
		listView.setLoadingData();
		loadingView.setRefreshing();
	}

	public void stopRefresh() {
		loadingView.stopRefreshing();
		listView.stopRefresh();
		listView.setOnRefreshListener(new PullRefreshListener());
	}

	public void appendList(ContribList cl) {
		adapter.setList(cl);
		updateFooter(cl);
	}

	public void updateLastRefreshTime() {
		ZhiyueApplication app = (ZhiyueApplication) host.application;
		// Times are stored per type name, so each list keeps its own last-refresh label.
		LastUpdateTime time = app.getLastUpdateTime(contribType.name());
		time.setTime(System.currentTimeMillis());
		app.setLastUpdateTime(time);

		listView.getLoadingLayout().setLastUpdatedLabel(time.toString());
	}
	
	public void loadContribs(ContribFilter.Type contribType, ContribList list, int selection) {
		this.contribType = contribType;
		adapter.setList(list);
		listView.setOnRefreshListener(new PullRefreshListener());
		updateFooter(list);
		// A negative selection, as the load-more path passes, neither scrolls nor notifies
		// loadListener. The refresh path passes 0, which scrolls to the top and notifies.
		if (selection >= 0) {
			listView.setSelection(selection);
			if (loadListener != null) loadListener.onContribsLoaded(contribType, list);
		}
	}

	public void addArticleComments(String articleId, List<ArticleComment> comments, int scrollPosition) {
		adapter.addComments(articleId, comments, scrollPosition);
	}
	
	public void refresh() {
		startRefresh();
		// Always reads from the remote source and marks the callback as a refresh.
		adapterLoader.load(userId, CacheSource.REMOTE, contribType, 
				new ContribLoadCallback(true));
	}

    public boolean isRefreshing() {
    	return listView.isRefreshing();
    }
    
    public boolean isListLoading() {
    	return listView.isLoading();
    }
    
    /**
     * A null list shows no data, and an empty one also sets the no-community text. A list
     * reporting noMore shows the no-more footer, and anything else installs a LoadMoreListener.
     * For example, 20 items with more available get the load-more footer.
     */
    final void updateFooter(ContribList cl) {
		if (cl != null) {
			if (cl.size() == 0) {
				listView.setNoDataText(host.getApplicationContext().getString(R.string.no_community_message));
				listView.setNoData();
			} else if (cl.noMore())
				listView.setNoMoreData();
			else
				listView.setMore(new LoadMoreListener(this));
		} else
			listView.setNoData();
	}
    
class ContribLoadCallback implements LoadCallback {
		
		final boolean fromRefresh;
		
		public ContribLoadCallback(boolean fromRefresh) {
			this.fromRefresh = fromRefresh;
		}

		@Override
		public void onLoaded(CacheSource source, Result result) {
			// Indicators stop before the result is checked, so an error also clears them.
			loadingView.stopRefreshing();
			listView.stopRefresh();

			if (result.e != null)
				ToastUtils.showError(host.context, result.e);
			else if (fromRefresh) {
				// A refresh records the time and replaces the list with the loaded one, scrolled
				// to the top.
				updateLastRefreshTime();
				loadContribs(contribType, result.contribList, 0);
				
			} else if (result.count > 0) {
				ContribList cl = host.getModel().getContribManagers().getContribList(contribType);
				if (cl != null)
					loadContribs(contribType, cl, -1);
			} else
				listView.setNoMoreData();
		}

		@Override
		public void onLoadStart() {
			listView.setLoadingData();
			loadingView.setRefreshing();
		}
		
	}
	
class PullRefreshListener implements OnRefreshListener<ListView> {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// A pull made while a load-more is running is ended at once rather than starting a
			// second load.
			if (!listView.isLoading()) {
				adapterLoader.load(userId, CacheSource.REMOTE, contribType, 
						new ContribLoadCallback(true));
			} else
				listView.stopRefresh();
		}

	}
	
}

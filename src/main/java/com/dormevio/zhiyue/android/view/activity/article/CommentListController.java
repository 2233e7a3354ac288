/*
 * Binds a pull-to-refresh comment list to a CommentLoader, and the constructor starts the first
 * load right away. Pulling the list calls RefreshListener, which reloads the first page with the
 * current filter. refresh(), a new filter value and refresh-view taps put both views into their
 * refreshing state. ModelCallback writes each result into the adapter, then updateState sets the
 * list footer to no data, no more data, or a load-more listener keyed by the last comment id.
 * filter is shared state that is read again at each reload.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.app.Activity;
import android.content.Context;
import android.widget.ListView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.model.meta.grab.GrabWinnerMeta;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.utils.audio.VoicePlayer;
import com.dormevio.zhiyue.android.view.activity.article.comment2.CommentItemView;
import com.dormevio.zhiyue.android.view.activity.article.comment2.CommentListAdapter;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.task.CommentLoader;
import com.dormevio.zhiyue.android.view.widget.RefreshView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class CommentListController {

	final Context context;
	final LoadMoreListView listView;
	final CommentListAdapter commentAdapter;
	final CommentLoader commentsModel;
	final RefreshView refreshView;
	final RefreshListener refreshListener = new RefreshListener();
	/**
	 * Holds the VoicePlayer given to the adapter; recycle() releases it.
	 */
	final VoicePlayer imageCache;

	CommentsListener commentsListener;

	int filter;

	public CommentListController(Context context,
			LoadMoreListView commentList, RefreshView refreshView, String source,
			CommentsListener commentsListener,
			CommentItemView.CommentClickListener commentClickListener,
			CommentItemView.CommentReplyListener commentReplyListener,
			CommentListAdapter.CommentLoadListener commentLoadListener) {

		ZhiyueModel zhiyueModel = ((ZhiyueApplication) context.getApplicationContext())
				.getModel();
		this.context = context;
		this.listView = commentList;
		this.refreshView = refreshView;
		this.commentsModel = new CommentLoader(zhiyueModel, source);

		imageCache = new VoicePlayer();
		filter = 0;
		this.commentsListener = commentsListener;
		commentAdapter = new CommentListAdapter((Activity) context,
				null, commentLoadListener,
				null, imageCache, new ArrayList(),
				commentClickListener, commentReplyListener, true, null);
		this.listView.setAdapter(commentAdapter);
		this.listView.setOnRefreshListener(refreshListener);
		this.listView.setNoDataText(context
				.getString(R.string.no_comment_message));
		// Starts the first page load at once with filter 0, no pin, and reset false, so the result
		// replaces the adapter data.
		commentsModel.load(null, filter, null, 0, 1, new ModelCallback(false));
		this.refreshView.setOnClickListener(new RefreshClickListener(this,
				refreshView, commentList));
	}

	public void refresh() {
		this.refreshView.setRefreshing();
		this.listView.setRefreshing();
	}

	public void recycle() {
		imageCache.recycle();
	}

	/**
	 * Only a real change of filter triggers a refresh; setting the same value again does nothing.
	 */
	public void setFilter(int filter) {
		if (this.filter != filter) {
			this.filter = filter;
			refreshView.setRefreshing();
			listView.setRefreshing();
		}
	}

	class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// A pull that arrives while a load-more is running is ended at once instead of
			// starting a second load.
			if (!listView.isLoadingMore()) {
				commentsModel
						.load(null, filter, null, 0, 1, new ModelCallback(false));
			} else {
				listView.onLoadComplete();
			}
		}
	}

	class ModelCallback implements CommentLoader.CommentsModelCallback {

		final boolean reset;

		public ModelCallback(boolean reset) {
			this.reset = reset;
		}

		@Override
		public void onResult(List<ArticleComment> comments, String nextPagePin,
				boolean hasMore, List<GrabWinnerMeta> winners, int commentAudiennum,
				List<ArticleComment> repliesList, Exception ex) {
			refreshView.onRefreshComplete();
			listView.onLoadComplete();
			// The refresh listener is set again after every result, whether the load succeeded or
			// failed.
			listView.setOnRefreshListener(refreshListener);
			if (ex == null && comments != null) {
				// reset true appends the page to the existing comments, reset false replaces them.
				if (reset) {
					commentAdapter.addComments(comments);
				} else {
					commentAdapter.setData(comments);
				}
				// nomore is true only when this page came back empty; for example, a page of 10
				// comments still offers load-more even if no further page exists.
				updateState(commentAdapter.getComments(), comments.size() == 0);
			} else {
				// An exception or a null list shows the generic failure toast and leaves the
				// current data untouched.
				ToastUtils.showToast(context, R.string.action_fail);
			}
		}

		@Override
		public void onLoading() {
			refreshView.setRefreshing();
		}

	}

	private void updateState(List<ArticleComment> comments, boolean nomore) {

		if (comments != null) {
			if (comments.size() == 0) {
				listView.setNoData();
			} else {
				// The id of the last comment shown becomes the pin that CommentsMoreListener uses
				// for the next page.
				String lastPin = comments.get(comments.size() - 1).getId();
				if (nomore) {
					listView.setNoMoreData();
				} else {
					listView.setMore(new CommentsMoreListener(this, lastPin));
				}
			}
		} else {
			listView.setNoData();
		}
	}

	public List<ArticleComment> getComments() {
		return commentAdapter.getComments();
	}

	public interface CommentsListener {
	}
}

/*
 * Receives the first page of comments for a CommentListAdapter2 and writes it into the owner's
 * adapter, hot list and hasMore flag, and notifies its listeners. onLoading puts the owner into
 * its loading state. onResult stops the pull-to-refresh first, then either reports failure or
 * replaces the data.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment2;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.model.meta.grab.GrabWinnerMeta;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.activity.article.ArticleForumActivity;
import com.dormevio.zhiyue.android.view.task.CommentLoader;

import java.util.List;

/**
 * 第一页评论：替换列表内容，热门评论交给帖子页
 */
class LoadCallback implements CommentLoader.CommentsModelCallback {
    final CommentListAdapter2 owner;

    LoadCallback(CommentListAdapter2 owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(List<ArticleComment> comments, String nextPagePin, boolean hasMore,
                         List<GrabWinnerMeta> winners, int commentAudiennum, List<ArticleComment> repliesList,
                         Exception ex) {
        owner.stopRefreshing();
        // A finishing activity gets no further UI updates, although refreshing has already been
        // stopped.
        if (owner.activity.isFinishing()) {
            return;
        }
        // On failure the adapter leaves its loading state, a toast is shown and hasMore turns
        // false.
        if (ex != null) {
            owner.adapter.setLoading(false);
            ToastUtils.showToast(owner.activity, R.string.action_fail);
            owner.setHasMore(false);
            return;
        }
        owner.adapter.setData(comments);
        // The replies list is kept as the owner's hot comments. On an ArticleForumActivity it is
        // also passed to the page.
        owner.hot = repliesList;
        owner.listView.emptyLayout.emptyView.setVisibility(
                comments == null || comments.isEmpty() ? View.GONE : View.VISIBLE);
        if (owner.activity instanceof ArticleForumActivity) {
            ((ArticleForumActivity) owner.activity).setHotComments(repliesList);
        }
        owner.setHasMore(hasMore);
        // winnerAdapter is optional and is only redrawn here.
        if (owner.winnerAdapter != null) {
            owner.winnerAdapter.notifyDataSetChanged();
        }
        // loadListener is told last, after all the state above is set.
        if (owner.loadListener != null) {
            owner.loadListener.onRefresh();
        }
    }

    @Override
    public void onLoading() {
        owner.setLoading(true);
    }
}

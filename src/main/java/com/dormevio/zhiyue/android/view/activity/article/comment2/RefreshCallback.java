/*
 * Receives a following page of comments and appends it to the owner's adapter. onLoading shows the
 * list's loading footer; onResult ends it first, then appends the page or reports failure.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment2;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.model.meta.grab.GrabWinnerMeta;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.CommentLoader;

import java.util.List;

/**
 * 下一页评论：接在列表后面
 */
class RefreshCallback implements CommentLoader.CommentsModelCallback {
    final CommentListAdapter2 owner;

    RefreshCallback(CommentListAdapter2 owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(List<ArticleComment> comments, String nextPagePin, boolean hasMore,
                         List<GrabWinnerMeta> winners, int commentAudiennum, List<ArticleComment> repliesList,
                         Exception ex) {
        owner.listView.onLoadComplete();
        if (owner.activity.isFinishing()) {
            return;
        }
        if (ex != null) {
            ToastUtils.showToast(owner.activity, R.string.action_fail);
            // Unlike the first-page load, a failure keeps hasMore true, so the next page can be
            // asked for again.
            owner.setHasMore(true);
            return;
        }
        owner.adapter.addComments(comments);
        // An empty or null page ends paging even if the server says there is more; for example,
        // hasMore true with zero comments gives false.
        owner.setHasMore(hasMore && comments != null && !comments.isEmpty());
    }

    @Override
    public void onLoading() {
        owner.listView.setLoadingData();
    }
}

/*
 * Handles the delete request for one comment row. The row is disabled while the request runs. On
 * success the comment is removed from the adapter's list, the list is redrawn and the host is told
 * through onCommentPosted.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment2;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.dormevio.zhiyue.android.view.task.CommentDeleteApi;

/**
 * 删除评论的结果：成功时从列表移除并通知宿主（评论数减一）
 */
class CommentDeleteCallback implements CommentDeleteApi.DeleteCallback {
    final CommentMenuCallback menu;

    CommentDeleteCallback(CommentMenuCallback menu) {
        this.menu = menu;
    }

    @Override
    public void onBegin() {
        // Disabling the row blocks a second delete from the same row until onDeleted re-enables
        // it.
        menu.parentMenu.holder.view.setEnabled(false);
    }

    @Override
    public void onDeleted(Exception e, ActionMessage result, String commentId) {
        CommentListAdapter adapter = menu.parentMenu.holder.adapter;
        menu.parentMenu.holder.view.setEnabled(true);
        // Any exception, missing result or non-zero code counts as failure. The server message is
        // shown when a result exists; otherwise the fixed text is shown.
        if (e != null || result == null || result.getCode() != 0) {
            ToastUtils.showToast(adapter.activity, result != null ? result.getMessage() : "删除失败");
            return;
        }
        adapter.comments.remove(menu.parentMenu.comment);
        adapter.notifyDataSetChanged();
        ToastUtils.showToast(adapter.activity, "删除成功");
        // clickListener is optional; with none set, the list still updates and only the host
        // notice is skipped.
        if (adapter.clickListener != null) {
            adapter.clickListener.onCommentPosted();
        }
    }
}

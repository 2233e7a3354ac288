/*
 * Re-exports the adapter's load listener under this package and adds no methods of its own.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment;

import com.dormevio.zhiyue.android.view.activity.article.comment2.CommentListAdapter;

/**
 * 评论列表宿主的回调
 */
public interface CommentLoader {

    interface CommentLoadListener extends CommentListAdapter.CommentLoadListener {
    }
}

/*
 * Declares the two callbacks the comment list raises: a reply request with comment id and user
 * name, and onCommentPosted.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment2;

/**
 * 评论列表的回调
 */
public interface CommentCallbacks {

    /** 点了某条评论的“回复” */
    interface CommentClickListener {
        void onReplyClicked(String commentId, String userName);
    }

    /** 列表中的一条评论被删除 */
    interface CommentReplyListener {
        void onCommentPosted();
    }
}

/*
 * Adapts the comment2 callbacks for the preview page. Each nested interface implements the
 * comment2 method by default and forwards it to its own abstract method, so implementers only
 * write replyTo or onCommentBoxClose.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment;

import com.dormevio.zhiyue.android.view.activity.article.comment2.CommentCallbacks;

/**
 * 预览页评论列表的回调：回复某条评论、评论栏关闭
 */
public interface CommentItemView {

    interface CommentClickListener extends CommentCallbacks.CommentClickListener {
        void replyTo(String commentId, String userName);

        @Override
        default void onReplyClicked(String commentId, String userName) {
            replyTo(commentId, userName);
        }
    }

    interface CommentReplyListener extends CommentCallbacks.CommentReplyListener {
        void onCommentBoxClose();

        /** 评论被删后收起评论栏 */
        @Override
        default void onCommentPosted() {
            onCommentBoxClose();
        }
    }
}

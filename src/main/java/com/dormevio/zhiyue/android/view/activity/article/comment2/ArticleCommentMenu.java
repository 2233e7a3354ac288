/*
 * Declares the single callback fired with the comment id and the user to reply to.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment2;

/**
 * 评论菜单选“回复”时的回调
 */
public interface ArticleCommentMenu {

    interface CommentClickListener {
        void onReply(String replyCommentId, String replyUser);
    }
}

/*
 * Holds the comment message chosen for reply and gives its article and comment ids as strings, or
 * null when nothing is held or the id is absent.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment;

import com.dormevio.zhiyue.android.model.meta.personal.CommentMessage;

/**
 * 消息列表中要回复的评论：记下其文章与评论 id
 */
public class ArticleActionHandler {

    CommentMessage commentMessage;

    /** reply 为真时是回复这条评论（否则只是选中） */
    public void setCommentMessage(CommentMessage commentMessage, boolean reply) {
        this.commentMessage = commentMessage;
    }

    /** Forgets the comment chosen. */
    public void clear() {
        commentMessage = null;
    }

    public String getArticleId() {
        // String.valueOf runs only after both null checks, so a missing id gives null and never
        // the text "null".
        return commentMessage == null || commentMessage.getArticleId() == null ? null
                : String.valueOf(commentMessage.getArticleId());
    }

    public String getCommentId() {
        return commentMessage == null || commentMessage.getCommentId() == null ? null
                : String.valueOf(commentMessage.getCommentId());
    }
}

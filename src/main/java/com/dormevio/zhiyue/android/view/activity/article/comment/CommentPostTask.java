/*
 * Declares the one callback that receives the post's ActionMessage and the contactMeAuthorized
 * flag.
 */
package com.dormevio.zhiyue.android.view.activity.article.comment;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;

/**
 * 评论发表的结果（extra 为新评论的 JSON）
 */
public interface CommentPostTask {

    interface Callback {
        void onCommentPosted(ActionMessage m, boolean contactMeAuthorized);
    }
}

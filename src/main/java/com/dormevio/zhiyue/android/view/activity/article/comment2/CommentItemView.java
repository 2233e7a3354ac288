package com.dormevio.zhiyue.android.view.activity.article.comment2;

/**
 * 评论行的回调类型（同 CommentCallbacks）
 */
public interface CommentItemView extends CommentCallbacks {
}

package com.dormevio.zhiyue.android.view.activity.article;

/**
 * 评论区的宿主页面
 */
interface ArticleCommentsHost {
}

package com.dormevio.zhiyue.android.view.activity.article;

/**
 * 二手帖子页，与论坛帖子页相同
 */
public class ArticleSecondHandActivity extends ArticleForumActivity {
}

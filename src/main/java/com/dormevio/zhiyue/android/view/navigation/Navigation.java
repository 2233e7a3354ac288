package com.dormevio.zhiyue.android.view.navigation;

import com.dormevio.zhiyue.android.view.activity.main.FeedSource;

/**
 * A home screen's navigation: the column lists that drafts and pushes lead to open through it.
 */
public interface Navigation extends FeedSource {
}

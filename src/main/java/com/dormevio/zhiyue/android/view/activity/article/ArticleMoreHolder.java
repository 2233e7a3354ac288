/*
 * Holds the block listener that produced a block result, for ListFlagCallback.
 */
package com.dormevio.zhiyue.android.view.activity.article;

/**
 * 更多菜单中“屏蔽”的结果去向
 */
class ArticleMoreHolder {
	final BlockClickListener menu;

	ArticleMoreHolder(BlockClickListener menu) {
		this.menu = menu;
	}
}

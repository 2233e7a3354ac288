/*
 * An article row with the same layout and binding as its parent.
 */
package com.dormevio.zhiyue.android.holder;

import android.view.View;

/** 帖子列表（旧版列表样式）里的文章条目 */
public class PostItemHolder extends ArticleItemHolder {
	public PostItemHolder(View root) {
		super(root);
	}
}

/*
 * Shows a gossip bulletin item in the shared row with only a title and content; the info line is
 * empty and the image is hidden.
 */
package com.dormevio.zhiyue.android.holder;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.view.activity.article.tabloid.bean.TabloidFeedBvo;

/** 八卦快报：标题与内容 */
public class TabloidItemHolder extends ArticleItemHolder {
	public TabloidItemHolder(View root) {
		super(root);
	}

	public void bind(Activity activity, TabloidFeedBvo tabloid) {
		show(tabloid.getTitle(), tabloid.getContent(), "", null);
	}
}

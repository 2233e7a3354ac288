/*
 * Toggles the comment order between newest first and earliest first. It updates the button's look
 * and text, then reloads the comments in the new order.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.View;
import android.widget.TextView;
import com.dormevio.zhiyue.android.R;

/**
 * 评论排序按钮：在“最新评论”与“最早评论”间切换，并按新顺序重新载入评论
 */
class ActivityPriceListener implements View.OnClickListener {
	final ArticleForumActivity activity;
	final TextView button;

	ActivityPriceListener(ArticleForumActivity activity, TextView button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		// The flag on the activity is flipped first; the button, the panel and the reload all read
		// it afterwards.
		activity.newestFirst = !activity.newestFirst;
		button.setSelected(activity.newestFirst);
		button.setText(activity.getString(activity.newestFirst ? R.string.new_article_comment
				: R.string.early_article_comment));
		activity.moreActionsPanel.setReverse(activity.newestFirst);
		// The panel is reversed before the reload, so the reloaded comments come in the new order.
		activity.moreActionsPanel.refreshComments(activity.moreActionsPanel.owner, activity.newestFirst);
	}
}

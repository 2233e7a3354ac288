/*
 * When the grab winner list loads, stores it on the activity, shows it, and binds a GrabPage for
 * each entry that matches the signed-in user. The header is filled in every case, including an
 * empty list or a failed load, and the exception is not read.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import com.dormevio.zhiyue.android.model.meta.grab.GrabWinnerMeta;
import com.dormevio.zhiyue.android.model.meta.grab.GrabWinnerMetas;
import com.dormevio.zhiyue.android.utils.ArticleDataLoader;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.grab.GrabPage;

/**
 * 中奖名单载入后：显示排行、自己的中奖一栏，再填好抢楼帖头部
 */
class GrabWinnersCallback implements ArticleDataLoader.WinnersCallback {
	final ArticleForumNewActivity activity;

	GrabWinnersCallback(ArticleForumNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onWinnersLoaded(GrabWinnerMetas winners, Exception e) {
		if (winners != null && winners.getItems() != null && winners.getItems().size() > 0) {
			activity.winners = winners.getItems();
			activity.setWinners(winners.getItems());
			// The loop does not stop at the first match, so a user listed more than once gets a
			// GrabPage bound for each entry.
			for (GrabWinnerMeta item : winners.getItems()) {
				if (item != null && StringUtils.equals(item.getUserId(), activity.zhiyueModel.getUserId())) {
					new GrabPage(activity, item).bind();
				}
			}
		}
		// Runs even when no winners arrived, so the header is always drawn after the load
		// finishes.
		activity.fillHeader();
	}
}

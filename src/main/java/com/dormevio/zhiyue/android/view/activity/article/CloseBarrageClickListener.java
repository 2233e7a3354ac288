/*
 * Turns the barrage off. Clearing barrageEnabled also stops BarrageDataUpdateListener from
 * fetching again; the surface then stops, the barrage layout hides, and the button to reopen it
 * appears.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.View;

/**
 * 关闭弹幕
 */
class CloseBarrageClickListener implements View.OnClickListener {
	final ArticleForumNewActivity activity;

	CloseBarrageClickListener(ArticleForumNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.barrageEnabled = false;
		activity.barrageSurface.stop();
		activity.barrageLayout.setVisibility(View.GONE);
		activity.openBarrageButton.setVisibility(View.VISIBLE);
	}
}

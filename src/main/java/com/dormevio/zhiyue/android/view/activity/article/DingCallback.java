/*
 * Handles the response to a pin or unpin request from the forum more-actions panel and reports the
 * outcome in a toast. It uses the application instance as context, not the panel's activity. score
 * chooses the success text: pinned when true, unpinned when false.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.VoDingActionResult;
import com.dormevio.zhiyue.android.utils.ToastUtils;
import com.okhttplib.a.e;
import com.okhttplib.a_2;
import java.io.IOException;

/**
 * 置顶或取消置顶（member 为会员栏目；score 为 true 时置顶，false 时取消，即 bizDing 的 ding）的结果
 */
class DingCallback extends e<VoDingActionResult> {
	final ArticleForumActivity.MoreActionsPanel panel;
	final boolean member;
	final boolean score;

	DingCallback(ArticleForumActivity.MoreActionsPanel panel, boolean member, boolean score) {
		this.panel = panel;
		this.member = member;
		this.score = score;
	}

	@Override
	public Class<VoDingActionResult> qi() {
		return VoDingActionResult.class;
	}

	@Override
	public void a(a_2 response) throws IOException {
		// The superclass handling runs before the result is read.
		super.a(response);
		ZhiyueApplication app = ZhiyueApplication.getInstance();
		// The data is used only when a response exists and passes its ahu() check; otherwise
		// result stays null and the failure branch runs.
		VoDingActionResult result = response != null && response.ahu() ? (VoDingActionResult) response.getData() : null;
		// A result code of 0 counts as success.
		if (result != null && result.getResult() == 0) {
			ToastUtils.showToast(app, score ? R.string.article_ding_done : R.string.article_ding_cancel_done);
		} else {
			// On failure the server message is shown when there is one, and the generic failure
			// text otherwise.
			ToastUtils.showToast(app, result != null && result.getMessage() != null ? result.getMessage()
					: app.getString(R.string.action_fail));
		}
	}
}

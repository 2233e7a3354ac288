/*
 * Handles the reply to a ding check request. qi names VoDingActionResult as the expected data
 * type. a first runs the parent's handling, then calls panel.ding(true, member) on result 0,
 * passing on the member flag from construction. Any other outcome toasts the server's message, or
 * a generic failure text when there is none.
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
 * 试置顶的结果：可以置顶时正式置顶
 */
class TryDingCallback extends e<VoDingActionResult> {
	final ArticleForumActivity.MoreActionsPanel panel;
	final boolean member;

	TryDingCallback(ArticleForumActivity.MoreActionsPanel panel, boolean member) {
		this.panel = panel;
		this.member = member;
	}

	@Override
	public Class<VoDingActionResult> qi() {
		return VoDingActionResult.class;
	}

	@Override
	public void a(a_2 response) throws IOException {
		super.a(response);
		// Data is read only when the response is non-null and ahu() is true; otherwise the outcome
		// is treated as a failure.
		VoDingActionResult result = response != null && response.ahu() ? (VoDingActionResult) response.getData() : null;
		if (result != null && result.getResult() == 0) {
			panel.ding(true, member);
		} else {
			ZhiyueApplication app = ZhiyueApplication.getInstance();
			ToastUtils.showToast(app, result != null && result.getMessage() != null ? result.getMessage()
					: app.getString(R.string.action_fail));
		}
	}
}

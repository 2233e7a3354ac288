package com.dormevio.zhiyue.android.view.activity.vip;

/**
 * The member center while it is open; told when the member's data changed elsewhere.
 */
public interface VipActivity {
	void notifyUpdate();

	/** The member's counts the center shows (the app counts the server reported). */
	default com.dormevio.zhiyue.android.api.model.meta.AppCounts getAppCounts() {
		com.dormevio.zhiyue.android.model.ZhiyueModel model = com.dormevio.zhiyue.android.ZhiyueApplication
				.getInstance().getModel();
		return model.getAppCountsManager().getAppCounts(model.getUserId());
	}
}

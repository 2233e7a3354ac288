package com.dormevio.zhiyue.android.view.activity.main;

import android.view.View;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.draft.TougaoDraft;
import com.dormevio.zhiyue.android.model.meta.draft.UploadStat;
import com.dormevio.zhiyue.android.view.activity.admin.TougaoLauncher;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;

/**
 * Posts to the column: a signed-in member opens the editor at once, anyone else signs in first
 * (requestTougao brings the editor up after a successful sign-in).
 */
class PostClickListener implements View.OnClickListener {

	final MainController controller;
	final ZhiyueApplication app;

	PostClickListener(MainController controller, ZhiyueApplication app) {
		this.controller = controller;
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		if (app.getModel().isUserAnonymous()) {
			VipLoginActivity.startForResult(controller.getActivity(), controller.requestTougao);
			return;
		}
		try {
			TougaoLauncher.startTougao(controller.getActivity(), new TougaoDraft(System.currentTimeMillis(), "",
					UploadStat.UN_PROCESS, "", "20001", null), controller.feedParams.getClipId(), "");
		} catch (Exception e) {
			// the editor is not opened
		}
	}
}

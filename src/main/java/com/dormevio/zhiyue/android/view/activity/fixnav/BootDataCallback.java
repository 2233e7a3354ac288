package com.dormevio.zhiyue.android.view.activity.fixnav;

import com.dormevio.zhiyue.android.api.model.meta.BuildParam;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * The app's build settings came back from the server: the tab pages follow them.
 */
class BootDataCallback implements ActionTask.Callback<BuildParam> {

	final FixNavActivity activity;

	BootDataCallback(FixNavActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handle(Exception e, BuildParam param, int what) {
		if (e == null && param != null && activity.navController != null && !activity.isFinishing())
			activity.refreshNav();
	}
}

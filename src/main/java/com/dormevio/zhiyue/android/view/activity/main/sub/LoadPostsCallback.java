package com.dormevio.zhiyue.android.view.activity.main.sub;

import com.dormevio.zhiyue.android.model.meta.second_hand.SecondHandPortalData;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * Shows the loaded notice in the list header; a failed load leaves it as it was.
 */
class LoadPostsCallback implements ActionTask.Callback<SecondHandPortalData> {

	final SecondHandListDelegate owner;

	LoadPostsCallback(SecondHandListDelegate owner) {
		this.owner = owner;
	}

	@Override
	public void handle(Exception e, SecondHandPortalData portalData, int what) {
		if (e == null)
			owner.listAdapter.bindPortalData(portalData);
	}
}

/*
 * Fetches the second-hand portal data for the owner's clip as an ActionTask. LoadPostsCallback
 * puts the result into the list header.
 */
package com.dormevio.zhiyue.android.view.activity.main.sub;

import com.dormevio.zhiyue.android.model.meta.second_hand.SecondHandPortalData;
import com.dormevio.zhiyue.android.view.task.ActionTask;

/**
 * Loads the notice the second-hand column shows above its offers.
 */
class LoadPostsTask extends ActionTask<SecondHandPortalData> {

	/**
	 * Supplies the host model and the clip parameters at the moment the task runs.
	 */
	final SecondHandListDelegate owner;

	LoadPostsTask(SecondHandListDelegate owner) {
		this.owner = owner;
	}

	@Override
	protected SecondHandPortalData doAction() throws Exception {
		// Reads the clip id when the task runs, so it always uses the owner's current parameters.
		return owner.listHost.getZhiyueModel().getSecondHandPortal(owner.listParams.getClipId());
	}
}

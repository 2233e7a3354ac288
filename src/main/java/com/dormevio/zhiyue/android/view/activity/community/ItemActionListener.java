/*
 * Answers item-view callbacks for a ContribListController. A login request opens VipLoginActivity
 * for a result using the controller's requestCode. Data changes matter only in the MYLIKE list,
 * where the adapter is refreshed and the footer is recomputed from the model's list for that type.
 */
package com.dormevio.zhiyue.android.view.activity.community;

import android.app.Activity;

import com.dormevio.zhiyue.android.api.cache.ContribFilter;
import com.dormevio.zhiyue.android.model.meta.contrib.CommunityItem;
import com.dormevio.zhiyue.android.model.meta.contrib.ContribList;
import com.dormevio.zhiyue.android.view.activity.community.CommunityItemView.ItemActionCallback;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;

class ItemActionListener implements ItemActionCallback {
	
	final ContribListController owner;
	
	ItemActionListener(ContribListController owner) {
		this.owner = owner;
	}
	
	@Override
	public void onLoginRequired(CommunityItem item) {
		VipLoginActivity.startForResult((Activity) owner.host.context,
				owner.requestCode);
	}

	/**
	 * Deliberately does nothing when the data becomes empty.
	 */
	@Override
	public void onDataEmpty() {
	}


	@Override
	public void onDataChanged() {
		if (owner.contribType == ContribFilter.Type.MYLIKE) {
			owner.adapter.notifyDataSetChanged();
			ContribList cl = owner.host.getModel().getContribManagers().
					getContribList(owner.contribType);
			// The footer is left untouched when the model has no list for the type.
			if (cl != null) owner.updateFooter(cl);
		}
	}
}

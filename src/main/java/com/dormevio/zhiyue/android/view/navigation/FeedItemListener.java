package com.dormevio.zhiyue.android.view.navigation;

import android.view.View;
import android.widget.AdapterView;

import com.dormevio.zhiyue.android.api.model.meta.MixFeedItemBvo;
import com.dormevio.zhiyue.android.view.commen.FeedNavigator;

/**
 * A tapped district feed row without an action of its own follows the item's link.
 */
class FeedItemListener implements AdapterView.OnItemClickListener {

	final DistrictMenuController controller;

	FeedItemListener(DistrictMenuController controller) {
		this.controller = controller;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof MixFeedItemBvo)
			FeedNavigator.navigate(controller.getActivity(), (MixFeedItemBvo) item, "feed", position);
	}
}

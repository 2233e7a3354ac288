/*
 * A load callback for the app resources, built for either the split menu activity or a district
 * menu controller. Each constructor sets one owner and leaves the other null. When headlines are
 * present, it fills that owner's banner, shows the banner and hides the grid background.
 */
package com.dormevio.zhiyue.android.view.navigation;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.AppResource;
import com.dormevio.zhiyue.android.view.task.ActionTask;
import com.dormevio.zhiyue.android.view.widget.HeadLineView;

/**
 * The app's resources have been loaded: their headlines fill the banner, which then takes the
 * place of the background picture.
 */
class AppResourceLoadCallback implements ActionTask.Callback<AppResource> {

	final SplitMenuWithHeadLineActivity activity;
	final DistrictMenuController district;

	AppResourceLoadCallback(SplitMenuWithHeadLineActivity activity) {
		this.activity = activity;
		this.district = null;
	}

	AppResourceLoadCallback(DistrictMenuController district) {
		this.activity = null;
		this.district = district;
	}

	@Override
	public void handle(Exception e, AppResource resource, int what) {
		// An error, a missing resource or an empty headline list leaves the background in place.
		if (e != null || resource == null || resource.getHeadLines() == null || resource.getHeadLines().isEmpty())
			return;
		if (activity != null) {
			show(activity.headLineView, activity.headLineView.getContentView(), activity.findViewById(R.id.nav_grid_bg),
					resource);
		} else if (district.headlineBanner != null) {
			show(district.headlineBanner, district.headlineBanner.getBannerView(),
					district.getNavView().findViewById(R.id.nav_grid_bg), resource);
			district.getNavView().findViewById(R.id.headline_root).setVisibility(View.VISIBLE);
		}
	}

	static void show(HeadLineView banner, View bannerView, View background, AppResource resource) {
		banner.setData(resource.getHeadLines());
		bannerView.setVisibility(View.VISIBLE);
		background.setVisibility(View.GONE);
	}
}

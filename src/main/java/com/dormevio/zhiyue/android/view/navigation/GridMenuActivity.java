/*
 * Builds the grid home screen. onCreate hands the layout to createWithLayout, and setupContent
 * builds a NavigationBar on the footer and a GridPresenter on the pager. Pager page changes are
 * fed to the bar through a PageChangeListener, and both are registered with the base activity.
 * onSaveInstanceState writes each one's state into the bundle, and setupContent reads it back when
 * the activity is recreated.
 */
package com.dormevio.zhiyue.android.view.navigation;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.navigation.action.GridPresenter;
import com.dormevio.zhiyue.android.view.navigation.action.NavigationBar;
import com.dormevio.zhiyue.android.view.utils.listener.page.PageChangeListener;

/**
 * The grid home: the clips as a paged grid over the navigation bar, which follows its pages.
 */
public class GridMenuActivity extends AbstractMenuActivity {

	GridPresenter gridPresenter;
	NavigationBar footerPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		createWithLayout(savedInstanceState, R.layout.home_nav_grid);
	}

	@Override
	protected void setupContent(Bundle savedInstanceState) {
		footerPresenter = new NavigationBar((ViewGroup) findViewById(R.id.footer), application, navigationCallback,
				imageFetcher);
		// With heightRatio 1.2 and 2 columns, a page holds 2 × 3 = 6 clips, and each cell is 1.2 /
		// 3 = 0.4 of the screen width tall; descriptions are shown and animation is off.
		gridPresenter = new GridPresenter(this, imageFetcher, (ViewPager) findViewById(R.id.nav_grid_pager),
				navigationCallback, application.getModel().getAppCountsManager(), 1.2f, 2, true, false);
		gridPresenter.setOnPageChangeListener(new PageChangeListener(footerPresenter));
		addGridPresenter(gridPresenter);
		addMenuUpdateListener(footerPresenter);
		addMenuStateListener(footerPresenter);
		// A bundle is present only on recreation, so a first start keeps the pager on page 0.
		if (savedInstanceState != null) {
			gridPresenter.restoreInstanceState(savedInstanceState);
			footerPresenter.restoreState(savedInstanceState);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		gridPresenter.onSaveInstanceState(outState);
		footerPresenter.onSaveInstanceState(outState);
	}
}

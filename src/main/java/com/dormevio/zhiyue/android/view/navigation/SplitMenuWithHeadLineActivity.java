/*
 * Shows the main navigation as a split screen: a headline strip at the top, a paged grid of
 * entries, and a footer bar that follows the grid's page. setupContent builds the headline first,
 * then the footer and grid presenters, and registers them with the base activity for menu updates
 * and state. It restores saved state last. Headline data comes from the cached AppResource and may
 * be refreshed by LoadMenuTask, with a background image shown instead when there are no headlines.
 */
package com.dormevio.zhiyue.android.view.navigation;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.AppResource;
import com.dormevio.zhiyue.android.api.model.meta.HeadLine;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.launcher.MainNavigator;
import com.dormevio.zhiyue.android.view.task.LoadMenuTask;
import com.dormevio.zhiyue.android.view.navigation.action.GridPresenter;
import com.dormevio.zhiyue.android.view.navigation.action.NavigationBar;
import com.dormevio.zhiyue.android.view.navigation.common.MenuStateListener;
import com.dormevio.zhiyue.android.view.navigation.common.MenuUpdateListener;
import com.dormevio.zhiyue.android.view.utils.listener.page.PageChangeListener;
import com.dormevio.zhiyue.android.view.widget.HeadLineView;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class SplitMenuWithHeadLineActivity extends AbstractMenuActivity {

	GridPresenter gridPresenter;
	NavigationBar footerPresenter;

	HeadLineView headLineView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		createWithLayout(savedInstanceState, R.layout.nav_split_grid_with_headline);
	}

	@Override
	protected void setupContent(Bundle savedInstanceState) {
		setupHeadLine();

		ViewGroup footerView = (ViewGroup) findViewById(R.id.footer);
		footerPresenter = new NavigationBar(footerView, application, navigationCallback, imageFetcher);

		ViewPager viewPager = (ViewPager) findViewById(R.id.nav_grid_pager);
		gridPresenter = new GridPresenter(this, imageFetcher, viewPager, navigationCallback,
				application.getModel().getAppCountsManager(),
				0.59375f, 2, false, false);
		// Page changes of the grid are forwarded to the footer through PageChangeListener.
		gridPresenter.setOnPageChangeListener(new PageChangeListener(
				footerPresenter));

		// These casts require NavigationBar to implement MenuUpdateListener and MenuStateListener,
		// or a ClassCastException is thrown here.
		addMenuUpdateListener((MenuUpdateListener) footerPresenter);
		addGridPresenter(gridPresenter);
		addMenuStateListener((MenuStateListener) footerPresenter);
		// Restoring must follow presenter creation, since it writes into gridPresenter and
		// footerPresenter.
		restoreState(savedInstanceState);
	}

	protected void setupHeadLine() {

		ViewGroup headlineRoot = (ViewGroup) findViewById(R.id.headline_root);
		headLineView = new HeadLineView(getActivity(),
				application.getDisplayMetrics().widthPixels, 4000,
				new HeadLineClickListener(this));
		headlineRoot.addView(headLineView.getContentView());

		AppResource appResource = application.getModel()
				.getAppResource();
		// The cached resource, possibly null, is applied at once, so the screen shows headlines or
		// the fallback image before any load finishes.
		applyResource(appResource);

		// A fresh load runs when nothing is cached or the card is not visible, and
		// AppResourceLoadCallback receives its result.
		if (appResource == null || !application.isCardVisible()) {
			LoadMenuTask loadMenuTask = new LoadMenuTask(application)
					.setCallback(new AppResourceLoadCallback(this));
			NBSAsyncTaskInstrumentation.execute(loadMenuTask, new Void[0]);
		}
	}

	private void applyResource(AppResource resource) {
		ImageView navGridBg = (ImageView) findViewById(R.id.nav_grid_bg);
		// Headlines show only for a non-null, non-empty list, and in that case the background
		// image is hidden.
		if (resource != null
				&& resource.getHeadLines() != null
				&& resource.getHeadLines().size() > 0) {
			List<HeadLine> data = resource.getHeadLines();
			headLineView.setData(data);

			navGridBg.setVisibility(android.view.View.GONE);
			headLineView.getContentView().setVisibility(
					android.view.View.VISIBLE);
		} else {
			headLineView.getContentView().setVisibility(
					android.view.View.GONE);

			navGridBg.setVisibility(android.view.View.VISIBLE);
			// With no headlines the background stays visible, and it gets the navi title image
			// only when that value is not blank.
			if (resource != null
					&& StringUtils.isNotBlank(resource
							.getNaviTitleImg())) {
				imageFetcher.displayImage(
						resource.getNaviTitleImg(), navGridBg);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The headline view is told about resume and pause after the base activity has handled
		// them.
		headLineView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		headLineView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves mainMeta and both presenters' state. restoreState reads the presenters' part back
		// only when a bundle exists.
		MainNavigator.saveMainMeta(mainMeta, outState);
		gridPresenter.onSaveInstanceState(outState);
		footerPresenter.onSaveInstanceState(outState);
	}

	protected void restoreState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			gridPresenter.restoreInstanceState(savedInstanceState);
			footerPresenter.restoreState(savedInstanceState);
		}
	}
}

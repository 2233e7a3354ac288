/*
 * Builds the district menu's paged clip grid from the application's model and keeps a row of dot
 * images in the footer in step with it. The constructor creates a GridPresenter over the pager and
 * registers a page-change listener that calls mark. It then loads the model's clips through
 * setClips. setClips rebuilds the footer with one dot per grid page and marks the pager's current
 * item.
 */
package com.dormevio.zhiyue.android.view.navigation.action;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.view.widget.UninterceptableViewPager;

import java.util.List;

/**
 * The district menu's clip grid, four to a row, with a dot per page under it marking the page
 * shown.
 */
public class NavPagerController {

	final Activity activity;
	final GridPresenter grid;
	final LinearLayout footer;

	public NavPagerController(Activity activity, UninterceptableViewPager pager, LinearLayout footer,
			NavigationHandlerImpl navigation) {
		this.activity = activity;
		this.footer = footer;
		ZhiyueApplication app = (ZhiyueApplication) activity.getApplication();
		grid = new GridPresenter(activity, app.getImageCache(), pager, navigation,
				app.getModel().getAppCountsManager(), 0.5f, 4, false, false);
		// The listener is registered before the first setClips, so every later page change
		// repaints the dots.
		grid.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				mark(position);
			}
		});
		setClips(app.getModel().getAppClips());
	}

	public void setClips(List<ClipMeta> clips) {
		grid.setClips(clips);
		// The old dots are cleared first, so the dot count always equals the page count after each
		// reload.
		footer.removeAllViews();
		for (int i = 0; i < grid.getPageCount(); i++)
			footer.addView(dot());
		// Marks the pager's actual page, which after a reload need not be page 0.
		mark(grid.pager.getCurrentItem());
	}

	final ImageView dot() {
		ImageView dot = new ImageView(activity);
		dot.setPadding(4, 4, 4, 4);
		dot.setImageResource(R.drawable.indicator_headline_pager_normal);
		return dot;
	}

	/**
	 * Gives the focus drawable to the dot at the page index and the normal drawable to every other
	 * dot. With an index outside the range, for example 3 when there are three dots, no dot is
	 * focused.
	 */
	final void mark(int page) {
		for (int i = 0; i < footer.getChildCount(); i++)
			((ImageView) footer.getChildAt(i)).setImageResource(i == page
					? R.drawable.indicator_headline_pager_focus : R.drawable.indicator_headline_pager_normal);
	}
}

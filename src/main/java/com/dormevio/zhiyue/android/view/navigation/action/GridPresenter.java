/*
 * Lays out the clips as a ViewPager of GridViews. The constructor sizes the cells from the screen
 * width, fixes the pager's height to three rows, and installs GridAdapter. setClips passes the
 * list to ClipPager and notifies the adapter. Because getItemPosition returns POSITION_NONE, every
 * page is then rebuilt from the new page slices. Each cell is built fresh by cell(), which runs
 * the clip binders and attaches a click that opens the clip. The current page is saved to and
 * restored from the bundle under "GRID_PAGE".
 */
package com.dormevio.zhiyue.android.view.navigation.action;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.manager.AppCountsManager;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.utils.bitmap.BitmapLoader2;
import com.dormevio.zhiyue.android.view.badge.MenuItemIconBinder;
import com.dormevio.zhiyue.android.view.navigation.clip.binder.ClipBackgroundBinder;
import com.dormevio.zhiyue.android.view.navigation.clip.binder.ClipImageBinder;
import com.dormevio.zhiyue.android.view.navigation.clip.binder.ClipTextBinder;
import com.dormevio.zhiyue.android.view.navigation.clip.holder.ClipViewHolder;
import com.dormevio.zhiyue.android.view.navigation.clip.resource.ClipBackgroundResources;
import com.dormevio.zhiyue.android.view.navigation.clip.resource.ClipIconResources;
import com.dormevio.zhiyue.android.view.navigation.clip.resource.ClipSizeProvider;
import com.dormevio.zhiyue.android.view.navigation.clip.resource.ClipWidthProvider;

import java.util.List;

/**
 * The app's clips as a paged grid of cells, columns wide and three rows high, the grid being
 * heightRatio of the screen width tall. A cell shows the clip's picture, name and description
 * (hidden unless showDesc), a dot while it has news; a tap opens the clip.
 */
public class GridPresenter {

	final Activity activity;
	final ViewPager pager;
	final NavigationHandlerImpl navigation;
	final AppCountsManager countsManager;
	final int columns;
	final boolean showDesc;
	final boolean animating;
	/**
	 * Pages hold columns × 3 clips, the grid's three rows.
	 */
	final ClipPager clipPager;
	/**
	 * Both cell sizes are computed once from the screen width in the constructor and are not
	 * recomputed later.
	 */
	final int cellWidth;
	final int cellHeight;
	final ClipIconResources icons = new ClipIconResources();
	final ClipBackgroundResources backgrounds = new ClipBackgroundResources();

	public GridPresenter(Activity activity, BitmapLoader2 imageFetcher, ViewPager pager, NavigationHandlerImpl navigation,
			AppCountsManager countsManager, float heightRatio, int columns, boolean showDesc, boolean animating) {
		this.activity = activity;
		this.pager = pager;
		this.navigation = navigation;
		this.countsManager = countsManager;
		this.columns = columns;
		this.showDesc = showDesc;
		this.animating = animating;
		// Starts empty; clips arrive later through setClips.
		this.clipPager = new ClipPager(null, columns * 3);
		// Worked example: width 1080, 2 columns and ratio 1.2 give cellWidth 540, cellHeight
		// (int)(1080 × 1.2 / 3) = 432 and pager height 1296.
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		cellWidth = width / columns;
		cellHeight = (int) (width * heightRatio / 3);
		// The height is written into the pager's existing layout params, so those params must
		// already be set when the presenter is built.
		pager.getLayoutParams().height = cellHeight * 3;
		pager.setAdapter(new GridAdapter());
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		pager.setOnPageChangeListener(listener);
	}

	public void setClips(List<ClipMeta> clips) {
		clipPager.setData(clips);
		// The notification makes the adapter recount pages and, because of POSITION_NONE, recreate
		// every page.
		pager.getAdapter().notifyDataSetChanged();
	}

	public int getPageCount() {
		return clipPager.getPageCount();
	}

	public void onSaveInstanceState(Bundle outState) {
		outState.putInt("GRID_PAGE", pager.getCurrentItem());
	}

	public void restoreInstanceState(Bundle savedInstanceState) {
		// With no saved value the pager goes to page 0.
		pager.setCurrentItem(savedInstanceState.getInt("GRID_PAGE", 0));
	}

	final View cell(final ClipMeta clip) {
		View cell = activity.getLayoutInflater().inflate(R.layout.home_nav_grid_item, null);
		// The params are GridView.LayoutParams because every cell is returned from a GridView
		// adapter.
		cell.setLayoutParams(new GridView.LayoutParams(cellWidth, cellHeight));
		// The holder is built for the clip's column type, and the binders below fill it.
		ClipViewHolder holder = new ClipViewHolder(cell, clip.getColumnType());
		ClipTextBinder.bindText(holder, clip, new ClipWidthProvider() {
			@Override
			public int getWidth() {
				return cellWidth;
			}
		}, activity.getResources());
		// Picture size comes from Size: with cellHeight 432, a 216 × 216 square.
		ClipImageBinder.bindImage(holder, clip, icons, new Size(), animating);
		ClipBackgroundBinder.bindBackground(holder, clip, backgrounds, animating);
		holder.descView.setVisibility(showDesc ? View.VISIBLE : View.GONE);
		// The news dot is set only where the layout has an extra view and the clip's show type is
		// not 2; otherwise it is left as inflated.
		if (holder.extraView != null && clip.getShowType() != 2)
			holder.extraView.setVisibility(countsManager.isClipModified(clip.getId()) ? View.VISIBLE : View.GONE);
		MenuItemIconBinder.bindIcon(activity, (ViewGroup) cell, clip);
		cell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				navigation.openClip(clip, true);
			}
		});
		return cell;
	}

	/**
	 * A cell's picture: square, half the cell's height.
	 */
	class Size implements ClipSizeProvider {
		@Override
		public int getWidth() {
			return cellHeight / 2;
		}

		@Override
		public int getHeight() {
			return cellHeight / 2;
		}
	}

	/**
	 * Builds each page as its own GridView and gives it no stable identity, so a data change
	 * rebuilds every page.
	 */
	class GridAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return clipPager.getPageCount();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the GridView itself, so the view is the page's key object.
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// Tells ViewPager that every existing page is stale after notifyDataSetChanged, so
			// each page is destroyed and instantiated again.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int page) {
			GridView grid = new GridView(activity);
			grid.setNumColumns(columns);
			// The page's clip list is captured when the page is built; a later setClips reaches
			// this page only through the rebuild.
			final List<ClipMeta> clips = clipPager.getPage(page);
			grid.setAdapter(new android.widget.BaseAdapter() {
				@Override
				public int getCount() {
					return clips.size();
				}

				@Override
				public Object getItem(int position) {
					return clips.get(position);
				}

				@Override
				public long getItemId(int position) {
					return position;
				}

				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					return cell(clips.get(position));
				}
			});
			// The grid must be added to the container before it is returned, as PagerAdapter
			// requires; destroyItem removes the same view.
			container.addView(grid);
			return grid;
		}

		@Override
		public void destroyItem(ViewGroup container, int page, Object object) {
			container.removeView((View) object);
		}
	}
}

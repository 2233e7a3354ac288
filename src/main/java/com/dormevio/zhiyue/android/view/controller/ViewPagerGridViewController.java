/*
 * Splits a list of subjects into pages of PAGE_SIZE, each shown as a two-column grid of titles
 * inside a ViewPager built here. setSubject copies the list and makes the adapter rebuild every
 * page. Each page's tap handler maps the grid position back to the whole list and passes the
 * subject and its overall index to the listener.
 */
package com.dormevio.zhiyue.android.view.controller;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.dormevio.zhiyue.android.view.activity.article.topic.bean.SubjectArticleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Subjects as pages of a grid (two columns, PAGE_SIZE a page) in a ViewPager; a tap on a subject
 * goes to the listener with its position in the whole list.
 */
public class ViewPagerGridViewController {

	public interface OnItemClickListener {
		void onItemClick(SubjectArticleInfo subject, int position);
	}

	static final int PAGE_SIZE = 4;

	final Context context;
	final OnItemClickListener listener;
	final ViewPager pager;
	List<SubjectArticleInfo> subjects = new ArrayList<SubjectArticleInfo>();

	public ViewPagerGridViewController(Context context, List<SubjectArticleInfo> subjects, OnItemClickListener listener) {
		this.context = context;
		this.listener = listener;
		this.pager = new ViewPager(context);
		pager.setAdapter(new GridPagerAdapter());
		setSubject(subjects);
	}

	public void setSubject(List<SubjectArticleInfo> subjects) {
		// Copies the caller's list, so later edits by the caller do not reach the pager.
		this.subjects = new ArrayList<SubjectArticleInfo>(subjects);
		pager.getAdapter().notifyDataSetChanged();
	}

	public View getPagerView() {
		return pager;
	}

	class GridPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// Ceiling division: 9 subjects give (9 + 3) / 4 = 3 pages, and 0 subjects give 0
			// pages.
			return (subjects.size() + PAGE_SIZE - 1) / PAGE_SIZE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes notifyDataSetChanged discard and rebuild every page, so new
			// subjects replace the old grids.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int page) {
			// Page 2 covers indexes 8 to 11, cut short at the end of the list, and start +
			// position gives the overall index reported to the listener.
			final int start = page * PAGE_SIZE;
			final List<SubjectArticleInfo> items = subjects.subList(start, Math.min(start + PAGE_SIZE, subjects.size()));
			List<String> titles = new ArrayList<String>();
			for (SubjectArticleInfo item : items)
				titles.add(item.getTitle());
			GridView grid = new GridView(context);
			grid.setNumColumns(2);
			grid.setGravity(Gravity.CENTER);
			grid.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, titles));
			grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					listener.onItemClick(items.get(position), start + position);
				}
			});
			container.addView(grid);
			return grid;
		}

		@Override
		public void destroyItem(ViewGroup container, int page, Object object) {
			container.removeView((View) object);
		}
	}
}

package com.dormevio.zhiyue.android.view.activity.main.sub;

import android.view.View;
import android.widget.AbsListView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.article.topic.NormalListTagView;
import com.dormevio.zhiyue.android.view.badge.BadgeKeys;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The sort tags (newest, hottest) of the second-hand list, shown twice: in the list header and,
 * once the header has scrolled away, floating under the screen header. Both show the same
 * selection; picking one tells the listener.
 */
public class SortTagController {

	static final List<String> SORTS = Arrays.asList("new", "hot");

	final NormalListTagView floatingView;
	final NormalListTagView headerView;
	final SortListener listener;
	int selected;
	boolean paused;

	public SortTagController(NormalListTagView floatingView, NormalListTagView headerView, String clipId, String sort,
			SortListener listener) {
		this.floatingView = floatingView;
		this.headerView = headerView;
		this.listener = listener;
		selected = Math.max(0, SORTS.indexOf(sort));
		for (NormalListTagView view : new NormalListTagView[] {floatingView, headerView}) {
			if (view == null)
				continue;
			List<NormalListTagView.TagItem> tags = new ArrayList<NormalListTagView.TagItem>();
			tags.add(new NormalListTagView.TagItem(0, view.getContext().getString(R.string.home_sort_new)));
			tags.add(new NormalListTagView.TagItem(1, view.getContext().getString(R.string.home_sort_hot)));
			view.setTags(tags, selected);
			view.setBadge(0, clipId, view == headerView ? BadgeKeys.clip_new_body : BadgeKeys.clip_new_head);
			view.setCallback(new SortCallback());
		}
		if (floatingView != null)
			floatingView.setVisibility(View.GONE);
	}

	public String getSort() {
		return SORTS.get(selected);
	}

	final void select(int id) {
		if (floatingView != null)
			floatingView.setSelect(id);
		if (headerView != null)
			headerView.setSelect(id);
		selected = id;
		listener.onSortChanged(getSort());
	}

	public void onPause() {
		paused = true;
		if (floatingView != null)
			floatingView.setVisibility(View.GONE);
	}

	public void onResume() {
		paused = false;
	}

	/**
	 * The floating tags show while the header's tags are scrolled above the list top (headerOffset
	 * is where they sit in the header row), and never over a screen without its title.
	 */
	public void onListScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount,
			int headerOffset, View headerTitleView) {
		if (floatingView == null || paused)
			return;
		View first = view.getChildAt(0);
		boolean scrolledAway = firstVisibleItem > 0 || (first != null && first.getTop() + headerOffset <= 0);
		boolean show = scrolledAway && totalItemCount > 0 && (headerTitleView == null || headerTitleView.isShown());
		floatingView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	class SortCallback implements NormalListTagView.TagCallback {
		@Override
		public void onTagSelected(NormalListTagView view, int id) {
			select(id);
		}
	}
}

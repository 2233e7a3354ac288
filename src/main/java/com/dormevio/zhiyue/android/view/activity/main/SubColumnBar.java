/*
 * Builds a horizontal bar of sub-column tags with an optional leading home item, and tracks which
 * label is selected. Clicks go through one shared TagClickListener to the TagSelectListener. The
 * container is collapsed to zero size while there is nothing to show and switched to wrap-content
 * on the first real bind; laidOut records which of these states it is in. Three or fewer items
 * share the screen width equally. Otherwise items size themselves, and a more arrow appears once
 * the bar reaches the screen width.
 */
package com.dormevio.zhiyue.android.view.activity.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.utils.StringUtils;

import java.util.List;

public class SubColumnBar {

	/**
	 * The label shown as selected (disabled and unclickable). TagClickListener also updates it,
	 * and getSelectedTagId reads the id from its TagHolder.
	 */
	protected TextView selectedView = null;
	LayoutInflater inflater = null;
	protected RelativeLayout container = null;
	ViewGroup tagContainer;
	ImageView moreArrow;
	TagSelectListener listener;
	private boolean laidOut = false;
	private View homeItem;
	View.OnClickListener itemClickListener = new TagClickListener(this);

	public SubColumnBar(LayoutInflater inflater, RelativeLayout container, ViewGroup tagContainer, ImageView moreArrow,
			TagSelectListener listener) {
		this.inflater = inflater;
		this.container = container;
		this.tagContainer = tagContainer;
		this.listener = listener;
		this.moreArrow = moreArrow;

		// Starts collapsed at 0x0 until bindTags has tags to show.
		this.container.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
		laidOut = false;

		buildHomeItem();
	}

	public void bindTags(List<ClipMeta.Tag> tags, int screenWidth, boolean disableHome, boolean show, String selectedId) {
		// Null or empty tags, or show false, collapse the bar; views are touched only if it was
		// laid out before.
		if (tags == null || tags.size() <= 0 || !show) {
			if (laidOut) {
				tagContainer.removeAllViews();
				container.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
				laidOut = false;
			}
			return;
		}

		tagContainer.removeAllViews();

		if (!laidOut) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			container.setLayoutParams(params);
			laidOut = true;
		}

		int itemCount = tags.size() + (disableHome ? 0 : 1);
		// The left border's measured width is subtracted twice before dividing: a screenWidth of
		// 720, a border of 30 and 3 items give (720 - 60) / 3 = 220 px each.
		boolean fixedSize = itemCount <= 3;
		int itemWidth = 0;
		if (fixedSize) {
			View sBorder = container.findViewById(R.id.sub_column_left_img);
			sBorder.measure(0, 0);
			int border = sBorder.getMeasuredWidth();
			itemWidth = (screenWidth - 2 * border) / itemCount;
		}

		// select status
		if (!disableHome) {
			// When the home item is shown it becomes selected first, and a later tag matching
			// selectedId takes over selectedView.
			TextView textView = (TextView) homeItem.findViewById(R.id.sub_column_name);
			textView.setEnabled(false);
			textView.setClickable(false);
			selectedView = textView;

			if (fixedSize)
				homeItem.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
			tagContainer.addView(homeItem);
		}

		boolean selectFirst = true;
		for (ClipMeta.Tag tag : tags) {
			// Tag items are inflated anew on each bind, while the home item is built once in the
			// constructor and reused.
			View item = inflater.inflate(R.layout.sub_column_item, null);
			TextView textView = (TextView) item.findViewById(R.id.sub_column_name);
			textView.setText(tag.getName());
			textView.setTag(new TagHolder(tag.getId(), item.findViewById(R.id.sub_column_border)));
			textView.setOnClickListener(itemClickListener);
			if (fixedSize) {
				item.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
			}
			tagContainer.addView(item);

			// With home disabled and no selectedId, the first tag is selected; selectFirst limits
			// this to one. Otherwise the tag whose id equals selectedId is selected.
			if ((disableHome && selectFirst && StringUtils.isBlank(selectedId)) || StringUtils.equals(selectedId, tag.getId())) {
				selectFirst = false;
				item.findViewById(R.id.sub_column_border).setVisibility(View.VISIBLE);
				textView.setEnabled(false);
				textView.setClickable(false);
				selectedView = textView;
			}
		}

		// measure(0, 0) uses an unspecified spec, so the measured width is the full content width
		// rather than one clipped to the screen.
		container.measure(0, 0);
		// The arrow appears only for freely sized items whose total width is at least the screen
		// width; INVISIBLE keeps its space in the layout.
		if (container.getMeasuredWidth() >= screenWidth && !fixedSize) {
			moreArrow.setVisibility(View.VISIBLE);
		} else {
			moreArrow.setVisibility(View.INVISIBLE);
		}
	}

	private void buildHomeItem() {
		homeItem = inflater.inflate(R.layout.sub_column_item, null);
		TextView textView = (TextView) homeItem.findViewById(R.id.sub_column_name);
		textView.setText(R.string.post_clip_home_page);
		homeItem.findViewById(R.id.sub_column_border).setVisibility(View.VISIBLE);
		// The home item's holder has a null id, so selecting home reports null to the listener and
		// to getSelectedTagId.
		textView.setTag(new TagHolder(null, homeItem.findViewById(R.id.sub_column_border)));
		textView.setOnClickListener(itemClickListener);
	}

	public String getSelectedTagId() {
		// Null when nothing is selected or when the home item is selected.
		return selectedView == null || selectedView.getTag() == null ? null : ((TagHolder) selectedView.getTag()).id;
	}

	class TagHolder {
		String id;
		View borderView;

		public TagHolder(String id, View borderView) {
			this.id = id;
			this.borderView = borderView;
		}
	}

	public interface TagSelectListener {
		/**
		 * TagClickListener calls this after updating the selection and ignores the returned
		 * boolean.
		 */
		public boolean onTagSelected(String tagId);
	}

}

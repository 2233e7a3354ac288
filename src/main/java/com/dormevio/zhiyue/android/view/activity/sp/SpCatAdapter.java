/*
 * Adapts a list of categories for a list view, where each row shows the category's title and icon
 * above a grid of its child entries laid out four per inflated sub-row. getView reuses or inflates
 * a row and hands it to ViewHolder.bind. bind fills the header in one of two ways, depending on
 * whether the category's item is an SpCatItemExt, then passes that choice to bindSons. bindSons
 * filters the children, fills the grid, and attaches a click listener to each child label, built
 * from the holder, the row position and the child's item. The three open methods each build
 * ClipListParams and pass them to MainNavigator.openClipList.
 */
package com.dormevio.zhiyue.android.view.activity.sp;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.log.LogEvent;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.sp.SpCatItem;
import com.dormevio.zhiyue.android.model.meta.sp.SpCatItemExt;
import com.dormevio.zhiyue.android.model.meta.sp.SpCatList;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.launcher.MainNavigator;
import com.dormevio.zhiyue.android.view.activity.main.ClipFeed;
import com.dormevio.zhiyue.android.view.activity.main.ClipListParams;

import java.util.Iterator;
import java.util.List;

public class SpCatAdapter extends BaseAdapter {

	private enum ItemType {
		MY_LIKED, SP_CAT
	}

	private List<SpCatList> catLists;
	private boolean withHeader;
	private LayoutInflater inflater;
	private Activity activity;

	 /**
	  * Starts at -1 and is only read, through getSelectedPosition.
	  */
	 int selectedPosition = -1;

	public SpCatAdapter(List<SpCatList> catLists, boolean withHeader,
			LayoutInflater inflater, Activity activity) {
		super();
		this.catLists = catLists;
		this.withHeader = withHeader;
		this.inflater = inflater;
		this.activity = activity;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	@Override
	public int getCount() {
		return catLists.size();
	}

	@Override
	public Object getItem(int position) {
		return catLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SpCatList entity = (SpCatList) getItem(position);

		// A recycled view is reused only if its tag is a ViewHolder of type SP_CAT. Any other view
		// is replaced by a fresh inflation, so the cast on the next line never meets a foreign
		// tag.
		if (convertView == null || convertView.getTag() == null
				|| ((ViewHolder) convertView.getTag()).type != ItemType.SP_CAT) {
			convertView = createItemView();
		}

		ViewHolder holder = (ViewHolder) convertView.getTag();

		holder.bind(position, entity);

		return convertView;
	}

	private View createItemView() {
		// The row is inflated without a parent, and the holder is stored as its tag so later
		// getView calls can find it.
		View v = inflater.inflate(R.layout.spcat_list_item, null);
		v.setTag(new ViewHolder(ItemType.SP_CAT, v));
		return v;
	}

	void openShopClip(SpCatItemExt ext) {
		ClipListParams params = new ClipListParams();
		params.setTitle(ext.getName());
		params.setFeed(ClipFeed.FeedSource.CLIP_FEED);
		params.setShowType(((ZhiyueApplication) activity.getApplication()).getCardShowType());
		params.setClipId(ext.getId());
		// A type of 1 opens the column with the ORDER sub-type. Every other value, 0 included,
		// falls back to NO_SUB.
		if (ext.getType() == 1) {
			params.setSub(ClipMeta.SubType.ORDER.ordinal());
		} else {
			params.setSub(ClipMeta.SubType.NO_SUB.ordinal());
		}
		params.setShowBottom(false);
		params.setOwnOnly(false);
		params.setLbsEnabled(ext.isLbs());
		((ZhiyueApplication) activity.getApplication()).getLogger()
				.log(LogEvent.Category.column, LogEvent.Action.enter,
						ext.getId(), null, null);
		MainNavigator.openClipList(activity, params);
	}

	void openCatClip(SpCatItem catItem) {
		ClipListParams params = new ClipListParams();
		params.setTitle(catItem.getName());
		params.setFeed(ClipFeed.FeedSource.CLIP_FEED);
		params.setShowType(((ZhiyueApplication) activity.getApplication()).getCardShowType());
		params.setClipId(catItem.getId());
		// Plain categories always use the SP sub-type, unlike openShopClip, which chooses between
		// ORDER and NO_SUB.
		params.setSub(ClipMeta.SubType.SP.ordinal());
		params.setShowBottom(false);
		params.setOwnOnly(false);
		params.setLbsEnabled(catItem.isLbs());
		((ZhiyueApplication) activity.getApplication()).getLogger()
				.log(LogEvent.Category.column, LogEvent.Action.enter,
						catItem.getId(), null, null);
		MainNavigator.openClipList(activity, params);
	}

	final void openLikedList() {
		ClipListParams params = new ClipListParams();
		params.setTitle(activity.getString(R.string.spcat_liked_title));
		params.setFeed(ClipFeed.FeedSource.MYLIKE_FEED);
		params.setShowType(((ZhiyueApplication) activity.getApplication()).getCardShowType());
		// The liked list has no clip id. It is limited to the user's own entries through
		// setOwnOnly(true) and, unlike the other two open methods, logs nothing.
		params.setClipId(null);
		params.setSub(ClipMeta.SubType.SP.ordinal());
		params.setShowBottom(false);
		params.setOwnOnly(true);
		params.setLbsEnabled(false);
		MainNavigator.openClipList(activity, params);
	}

	class ViewHolder {

		ItemType type;
		View view;

		public ViewHolder(ItemType type, View view) {
			this.type = type;
			this.view = view;
		}

		public void bind(int position, final SpCatList item) {

			final ImageLoader loader = ImageLoader.getInstance();
			// Rows built by createItemView always have type SP_CAT, so this branch runs only for
			// holders created with MY_LIKED.
			if (type == ItemType.MY_LIKED) {
				view.setOnClickListener(new ContactEditClickListener(this));
			} else {
				if (null != item) {
					boolean showLeadoor = false;
					if (item.getCatItem() != null
							&& item.getCatItem() instanceof SpCatItemExt) {
						SpCatItemExt ext = (SpCatItemExt) item.getCatItem();
						if (StringUtils.isNotBlank(item.getIcon())) {
							view.findViewById(R.id.img_sp_cat_item)
									.setVisibility(View.VISIBLE);
							loader.displayUrlAvatar(
									item.getIcon(),
									(ImageView) view
											.findViewById(R.id.img_sp_cat_item),
									null);
						} else {
							view.findViewById(R.id.img_sp_cat_item)
									.setVisibility(View.GONE);
						}
						// The type check runs after the icon step and overrides it. Type 1 forces
						// the icon visible with the store drawable even when the icon URL was
						// blank. Any other type clears the title and hides the icon even if a URL
						// image was just requested.
						if(ext.getType()==1){
							((TextView) view.findViewById(R.id.text_spcat_title))
							.setText(R.string.shop);
							view.findViewById(R.id.img_sp_cat_item)
							.setVisibility(View.VISIBLE);
							((ImageView)view.findViewById(R.id.img_sp_cat_item))
							.setImageResource(R.drawable.ico_store);
						} else {
							((TextView) view.findViewById(R.id.text_spcat_title))
									.setText("");
							view.findViewById(R.id.img_sp_cat_item)
							.setVisibility(View.GONE);
						}
						// Tells bindSons to keep only SpCatItemExt children for this row.
						showLeadoor = true;
					} else {
						((TextView) view.findViewById(R.id.text_spcat_title))
								.setText(item.getName());
						if (StringUtils.isNotBlank(item.getIcon())) {
							view.findViewById(R.id.img_sp_cat_item)
									.setVisibility(View.VISIBLE);
							loader.displayUrlAvatar(
									item.getIcon(),
									(ImageView) view
											.findViewById(R.id.img_sp_cat_item),
									null);
						} else {
							view.findViewById(R.id.img_sp_cat_item)
									.setVisibility(View.GONE);
						}
					}
					((ViewGroup) view.findViewById(R.id.lay_spcat_sons))
							.removeAllViews();
					bindSons(position,
							(ViewGroup) view.findViewById(R.id.lay_spcat_sons),
							item.getSons(), showLeadoor);
				}
			}
		}

		/**
		 * Filters the list in place, so the category's own children list is changed. Children with
		 * no item are always dropped. When showLeadoor is true only SpCatItemExt children stay;
		 * when false only the others stay.
		 */
		private void removeFiltered(List<SpCatList> sons, boolean showLeadoor) {
			Iterator<SpCatList> iterator = sons.iterator();
			while (iterator.hasNext()) {
				SpCatList son = iterator.next();
				SpCatItem catItem = son.getCatItem();

				if (catItem == null) {
					iterator.remove();
					continue;
				}

				if (catItem instanceof SpCatItemExt) {
					if (!showLeadoor) {
						iterator.remove();
					}
				} else {
					if (showLeadoor) {
						iterator.remove();
					}
				}
			}
		}

		private void bindSons(final int position, ViewGroup container,
				List<SpCatList> sons, boolean showLeadoor) {
			// After filtering, every remaining child has a non-null item.
			removeFiltered(sons, showLeadoor);

			View currentParent = null;
			for (int i = 0; i < sons.size(); i++) {
				SpCatList son = sons.get(i);
				SpCatItem catItem = son.getCatItem();

				TextView text = null;
				View view = null;
				// Index i goes to slot i % 4 of sub-row i / 4, and a new sub-row is inflated
				// whenever the slot is 0. Since i = 0 always inflates one, currentParent is set
				// before slots 1 to 3 use it. For example, 6 children give one full sub-row and a
				// second with only its left and middle slots set.
				if (i % 4 == 0) {
					currentParent = inflater.inflate(
							R.layout.spcat_list_linear_layout_item, null);
					container.addView(currentParent);

					text = (TextView) currentParent.findViewById(R.id.text_left);
					view = currentParent.findViewById(R.id.lay_left);
				} else if (i % 4 == 1) {
					text = (TextView) currentParent
							.findViewById(R.id.text_middle);
					view = currentParent.findViewById(R.id.lay_middle);
				} else if (i % 4 == 2) {
					text = (TextView) currentParent
							.findViewById(R.id.text_right);
					view = currentParent.findViewById(R.id.lay_right);
				} else {
					text = (TextView) currentParent.findViewById(R.id.text_four);
					view = currentParent.findViewById(R.id.lay_four);

					// The separator is set only when the fourth slot is filled. It is visible only
					// when that slot holds the last child, for example i = 7 of 8. A last sub-row
					// with fewer than four children keeps the layout's own setting.
					if (i == sons.size() - 1) { // 最后一个
						currentParent.findViewById(R.id.line_in_below)
								.setVisibility(View.VISIBLE);
					} else {
						currentParent.findViewById(R.id.line_in_below)
								.setVisibility(View.GONE);
					}
				}
				view.setVisibility(View.VISIBLE);
				// Both branches show the name. They differ only in the listener: SpCatItemExt
				// children get ShopCatClickListener, the rest get CatClickListener.
				if (catItem != null && catItem instanceof SpCatItemExt) {
					text.setVisibility(View.VISIBLE);
					text.setText(son.getName());
					text.setOnClickListener(new ShopCatClickListener(this, position, catItem));
				} else {
					text.setVisibility(View.VISIBLE);
					text.setText(son.getName());
					text.setOnClickListener(new CatClickListener(this, position, catItem));
				}
			}
		}

	}

}

/*
 * Feeds a grid of liked-user avatars. setData takes a list of avatar URL strings plus the total
 * agree count and refreshes the grid. getCount caps the items shown at 20. getView inflates a
 * fresh item for each position, loads the avatar or a default image, and shows a "more" marker on
 * the twentieth item when agrees exceeds 20.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.widget.RoundImageView;

import java.util.List;

public class LikedUsersAdapter extends BaseAdapter {

	/**
	 * Elements are cast to String in getView, so each one must be an avatar URL string, or null or
	 * empty for the default image.
	 */
	List list;
	int agrees = 0;
	Activity activity;
	RoundImageView avatarView;
	ImageView moreAvatarView;

	public LikedUsersAdapter(Activity activity) {
		this.activity = activity;
	}

	public void setData(List list, int agrees) {
		this.list = list;
		this.agrees = agrees;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		int size = 0;

		// For example, a list of 35 gives 20, a list of 7 gives 7, and an empty or null list gives
		// 0.
		if (list != null && list.size() >= 0) {
			if (list.size() > 0 && list.size() <= 20) {
				size = list.size();
			} else if (list.size() > 20) {
				size = 20;
			}
		}

			return size;

	}

	@Override
	public Object getItem(int position) {

			return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

			if (list != null) {
				String user = (String)list.get(position);
				// A new view is inflated on every call and convertView is ignored; the avatarView
				// and moreAvatarView fields are overwritten with the latest item's views.
				convertView = View.inflate(activity,
						R.layout.grid_article_liked_user_avatar_item, null);
				avatarView = (RoundImageView) convertView
						.findViewById(R.id.avatar_user_article_liked);
				moreAvatarView = (ImageView) convertView
						.findViewById(R.id.avatar_user_article_liked_more);

                if (StringUtils.isNotEmpty(user)) {
                    ImageLoader.getInstance().displayUrlSmallIcon(
                            user,
                            avatarView,
                            ImageLoader.getAvatarOptions());
                } else
                    avatarView.setImageResource(R.drawable.default_avatar_ios7);

			}
			

		// Position 19 is the last slot under the cap: with agrees = 25 the marker shows, with
		// agrees = 20 it stays hidden.
		if ((position == 19) && agrees > 20) {
			moreAvatarView.setVisibility(View.VISIBLE);
		} else {
			moreAvatarView.setVisibility(View.GONE);
		}

		return convertView;
	}
}

/*
 * Binds rows of the discover list, where each item is either a DiscoverTypeWithUsers or a List of
 * GroupMeta. bindItem reads the row's ViewHolder from its tag, sets the section title and its
 * click handler, then rebuilds the inner container with one inflated detail row per user or group.
 * Each detail row gets a listener holding this adapter and its own user or group.
 */
package com.dormevio.zhiyue.android.view.activity.chatting;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.model.meta.VoUserMe;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.model.meta.chatting.DiscoverTypeWithUsers;
import com.dormevio.zhiyue.android.model.meta.chatting.GroupMeta;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.commen.ItemAdapter;

import java.util.List;

class DiscoverItemAdapter extends ItemAdapter<Object> {

	final DiscoverDiscoverActivity activity;
	final LayoutInflater inflater;

	DiscoverItemAdapter(DiscoverDiscoverActivity activity, LayoutInflater inflater) {
		this.activity = activity;
		this.inflater = inflater;
	}

	@Override
	public void bindItem(View convertView, Object data) {
		// A null item leaves the row exactly as it was last bound.
		if (data == null) {
			return;
		}
		// The row's tag must already hold a DiscoverDiscoverActivity.ViewHolder, set when the row
		// view was created.
		DiscoverDiscoverActivity.ViewHolder holder = (DiscoverDiscoverActivity.ViewHolder) convertView.getTag();

		if (data instanceof DiscoverTypeWithUsers) {
			final DiscoverTypeWithUsers discoverType = (DiscoverTypeWithUsers) data;

			// Clicking the section title opens that discover type through
			// DiscoverTypeClickListener.
			holder.titleLayout.setOnClickListener(new DiscoverTypeClickListener(this, discoverType));
			holder.titleView.setText(discoverType.getName());

			// 清空view
			holder.itemContainer.removeAllViews();
			// A null user list counts as zero users, so only the title is shown.
			int userCount = discoverType.getUsers() != null ? discoverType.getUsers().size() : 0;
			if (userCount > 0) {

				int index = 0;
				for (VoUserMe user : discoverType.getUsers()) {
					// Inflated with a null root, so each detail row is a fresh view that gets its
					// own text, divider and avatar.
					View userView = inflater.inflate(R.layout.discovery_discovery_item_detail_info_item, null);

					((TextView) userView.findViewById(R.id.tv_ddidii_name)).setText(user.getName());
					((TextView) userView.findViewById(R.id.tv_ddidii_content)).setText(user.getDesc());

					// Every row except the last shows its divider. With 3 users, indices 0 and 1
					// get a line and index 2 keeps the layout's default.
					if (index != userCount - 1) {
						userView.findViewById(R.id.v_ddidii_line).setVisibility(View.VISIBLE);
					}

					// The avatar is requested only for a non-blank URL; otherwise the layout's
					// default image stays.
					if (StringUtils.isNotBlank(user.getAvatar())) {
						ImageLoader.getInstance().displayUrlBanner(user.getAvatar(),
								(ImageView) userView.findViewById(R.id.iv_ddidii_avatar), ImageLoader.getAvatarOptions());
					}

					// 点击进入页面
					userView.setOnClickListener(new DiscoverUserClickListener(this, user));

					holder.itemContainer.addView(userView);

					index++;
				}
			}
		} else {
			// 群聊
			@SuppressWarnings("unchecked")
			List<GroupMeta> groups = (List<GroupMeta>) data;
			holder.titleView.setText(R.string.group);

			// 清空view
			holder.itemContainer.removeAllViews();
			// The group section title opens the group list instead of a single discover type.
			holder.titleLayout.setOnClickListener(new GroupListClickListener(this));
			int userCount = groups != null ? groups.size() : 0;
			if (userCount > 0) {

				int index = 0;
				for (GroupMeta group : groups) {
					View userView = inflater.inflate(R.layout.discovery_discovery_item_detail_info_item, null);

					((TextView) userView.findViewById(R.id.tv_ddidii_name)).setText(group.getName());
					((TextView) userView.findViewById(R.id.tv_ddidii_content)).setText(group.getDesc());

					if (index != userCount - 1) {
						userView.findViewById(R.id.v_ddidii_line).setVisibility(View.VISIBLE);
					}

					// The group's image id is passed to the loader as the avatar URL, and only
					// when it is non-blank.
					if (StringUtils.isNotBlank(group.getImageId())) {
						ImageLoader.getInstance().displayUrlBanner(group.getImageId(),
								(ImageView) userView.findViewById(R.id.iv_ddidii_avatar), ImageLoader.getAvatarOptions());
					}

					// 点击进入页面
					userView.setOnClickListener(new GroupClickListener(this, group));

					holder.itemContainer.addView(userView);

					index++;
				}
			}
		}
	}

}

/*
 * Click handler bound to one group on the discover page. A tap opens its group chat, with the
 * group's name as the title and its id as the target.
 */
package com.dormevio.zhiyue.android.view.activity.chatting;

import android.view.View;

import com.dormevio.zhiyue.android.model.meta.chatting.GroupMeta;

/**
 * A group on the discover page opens its group chat.
 */
class GroupClickListener implements View.OnClickListener {

	final DiscoverItemAdapter adapter;
	final GroupMeta group;

	GroupClickListener(DiscoverItemAdapter adapter, GroupMeta group) {
		this.adapter = adapter;
		this.group = group;
	}

	@Override
	public void onClick(View v) {
		ChattingUtils.startGroupChatting(adapter.activity, group.getName(), group.getId());
	}
}

package com.dormevio.zhiyue.android.view.activity.chatting;

import android.view.View;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.model.meta.chatting.DiscoverType;

/**
 * The contacts entry: looks for members among the phone's contacts. Once done, the import tip is
 * no longer shown to this member.
 */
class ContactsClickListener implements View.OnClickListener {

	final ChattingHeaderFragment fragment;

	ContactsClickListener(ChattingHeaderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.userSettings.putBoolean(fragment.zhiyueModel.getUserId(), "flag_input_contacts", true);
		fragment.topMessageContainer.removeAllViews();
		DiscoverLauncher.start(fragment.getActivity(), new DiscoverType(DiscoverLauncher.TYPE_CONTACTS,
				fragment.getActivity().getString(R.string.chatting_contacts), 0, 0));
	}
}

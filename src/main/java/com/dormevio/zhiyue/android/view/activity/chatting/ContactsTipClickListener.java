package com.dormevio.zhiyue.android.view.activity.chatting;

import android.view.View;

/**
 * A tap on the contacts-import tip does what the contacts entry does.
 */
class ContactsTipClickListener implements View.OnClickListener {

	final ChattingHeaderFragment fragment;

	ContactsTipClickListener(ChattingHeaderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		new ContactsClickListener(fragment).onClick(v);
	}
}

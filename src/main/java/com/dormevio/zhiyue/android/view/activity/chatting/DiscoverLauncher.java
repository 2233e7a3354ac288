package com.dormevio.zhiyue.android.view.activity.chatting;

import android.app.Activity;

import com.dormevio.zhiyue.android.model.meta.chatting.DiscoverType;

/**
 * Opens the members of one discover type: a type of the server, the members near by or those
 * among the phone's contacts.
 */
public class DiscoverLauncher {

	public static final int TYPE_NEARBY = -9999;
	public static final int TYPE_CONTACTS = -9998;

	public static void start(Activity activity, DiscoverType type) {
		DiscoverDiscoverActivity.start(activity, type);
	}
}

/*
 * Hands its arguments unchanged to CommunityActivity.start, packed into one CommunityParams, so
 * callers never build the params themselves.
 */
package com.dormevio.zhiyue.android.view.activity.launcher;

import android.app.Activity;

import com.dormevio.zhiyue.android.api.cache.ContribFilter;
import com.dormevio.zhiyue.android.view.activity.community.CommunityActivity;

/**
 * Opens the contributions (discussion) screen with its list settings.
 */
public class ContribLauncher {

	/**
	 * The arguments are passed to the CommunityParams constructor in the same order, so swapping
	 * two of the booleans at a call site silently changes the screen.
	 */
	public static void start(Activity activity, String title, boolean refresh, boolean showHeader,
			boolean ownOnly, String userId, ContribFilter.Scope scope, boolean hasMessages) {
		CommunityActivity.start(activity, new CommunityActivity.CommunityParams(title, refresh, showHeader,
				ownOnly, userId, scope, hasMessages));
	}
}

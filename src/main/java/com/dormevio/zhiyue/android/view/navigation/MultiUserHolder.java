package com.dormevio.zhiyue.android.view.navigation;

import android.app.Activity;
import android.view.ViewGroup;

import com.dormevio.zhiyue.android.R;

/**
 * A feed row recommending users; a tap follows the row's link.
 */
public class MultiUserHolder extends UniversalHolder {

	public MultiUserHolder(ViewGroup root, Activity activity) {
		super(root, activity);
	}

	@Override
	protected String heading() {
		return activity.getString(R.string.home_feed_multi_user);
	}
}

/*
 * Dials the phone number of an article's creator when the call button is tapped.
 */
package com.dormevio.zhiyue.android.view.activity.helpers;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.model.meta.article.ArticleCreatorInfo;
import com.dormevio.zhiyue.android.utils.InputUtils;
import com.dormevio.zhiyue.android.utils.StringUtils;

/**
 * The call button of a creator header dials the phone the creator left.
 */
class CreatorActionClickListener implements View.OnClickListener {
	final CreatorCardHolder holder;
	final ArticleCreatorInfo info;
	/**
	 * The activity the dialer is started from.
	 */
	final Activity activity;

	CreatorActionClickListener(CreatorCardHolder holder, ArticleCreatorInfo info, Activity activity) {
		this.holder = holder;
		this.info = info;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Nothing happens when there is no creator info or its phone is blank.
		if (info != null && StringUtils.isNotBlank(info.getPhone()))
			InputUtils.dial(activity, info.getPhone());
	}
}

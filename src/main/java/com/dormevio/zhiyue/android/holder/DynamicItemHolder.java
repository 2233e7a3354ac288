/*
 * Shows a user activity in the shared row: the user name as title, the content as summary, the
 * formatted time as info and the avatar as image.
 */
package com.dormevio.zhiyue.android.holder;

import android.app.Activity;
import android.view.View;

import com.dormevio.zhiyue.android.model.meta.UserDynamic;
import com.dormevio.zhiyue.android.utils.DateUtils;

/** 用户动态：用户名、内容、头像与时间 */
public class DynamicItemHolder extends ArticleItemHolder {
	public DynamicItemHolder(View root) {
		super(root);
	}

	public void bind(Activity activity, UserDynamic dynamic) {
		show(dynamic.getUserName(), dynamic.getContent(), DateUtils.formatTime(dynamic.getTime()),
				dynamic.getAvatar());
	}
}

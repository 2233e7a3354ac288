/*
 * Returns true only when the model has a user who is not anonymous and is an admin. A null user
 * gives false.
 */
package com.dormevio.zhiyue.android.view.activity.main;

import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.user.User;

/**
 * Who may publish articles: a signed-in administrator.
 */
public class UserPermissionUtils {

	public static boolean hasPermission(ZhiyueModel model) {
		User user = model.getUser();
		return user != null && !user.isAnonymous() && user.isAdmin();
	}
}

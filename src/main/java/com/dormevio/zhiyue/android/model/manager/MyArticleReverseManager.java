package com.dormevio.zhiyue.android.model.manager;

/**
 * Whether the signed-in user's own article list is shown oldest first. Null until loaded for the
 * current user.
 */
public class MyArticleReverseManager {
	final UserManager userManager;
	public Boolean myArticleReverse;

	public MyArticleReverseManager(UserManager userManager) {
		this.userManager = userManager;
	}

	public void clear() {
		myArticleReverse = null;
	}
}

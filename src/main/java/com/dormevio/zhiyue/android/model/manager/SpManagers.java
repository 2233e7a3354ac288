package com.dormevio.zhiyue.android.model.manager;

import com.dormevio.zhiyue.android.api.ZhiyueApi;

/**
 * The shop (sp) data of the signed-in user: the items of each category and the liked items.
 */
public class SpManagers {
	final AppClipManager appClipManager;
	final SpItemManagers itemManagers;
	final SpLikedManager likedManager;

	public SpManagers(AppClipManager appClipManager) {
		this.appClipManager = appClipManager;
		itemManagers = new SpItemManagers(ZhiyueApi.getInstance());
		likedManager = new SpLikedManager(ZhiyueApi.getInstance(), itemManagers);
	}

	public SpItemManagers getItemManagers() {
		return itemManagers;
	}

	public SpLikedManager getLikedManager() {
		return likedManager;
	}

	/**
	 * Forgets every category and the liked list, e.g. when the user changes.
	 */
	public void clear() {
		itemManagers.clear();
		likedManager.clear();
	}
}

package com.dormevio.zhiyue.android.view.navigation.common;

import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;

/**
 * Told when the app's clips (the menu's entries) have been loaded again.
 */
public interface MenuUpdateListener {

	void onClipsUpdated(ClipMetaList clips);
}
